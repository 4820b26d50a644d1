/*
 * The Builder only stores settings. On each call, show builds a new EditText and AlertDialog from
 * them, wires both buttons to the listener and returns the dialog already showing.
 */
package com.sysarel.appui.ui.widget.dialog;

import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * A question with a line to type in, a cancel and a confirm button; the confirm hands the typed text
 * on. Either button closes it after telling the listener.
 */
public final class EditTextDialog1 {

    public interface OnListener {
        void onConfirm(Dialog dialog, String text);

        void onCancel(Dialog dialog);
    }

    public static final class Builder {
        private final FragmentActivity activity;
        private String title;
        private String message;
        private String hint;
        /**
         * Button labels default to 取消 and 确定; title, message and hint stay null unless set.
         */
        private String cancel = "取消";
        private String confirm = "确定";
        private OnListener listener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            // Each show gets a fresh field, so nothing typed in an earlier dialog carries over.
            EditText input = new EditText(activity);
            input.setHint(hint);
            input.setSingleLine();
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(input)
                    .create();
            // The lambdas read the listener field at click time, so a listener set after show
            // still hears the click; with none set, a button only closes the dialog.
            dialog.setButton(Dialog.BUTTON_NEGATIVE, cancel, (d, which) -> {
                if (listener != null) listener.onCancel(dialog);
            });
            dialog.setButton(Dialog.BUTTON_POSITIVE, confirm, (d, which) -> {
                // The text is trimmed, so "  12 " arrives as "12" and a field of spaces arrives as
                // an empty string, which the listener must check for.
                if (listener != null) listener.onConfirm(dialog, input.getText().toString().trim());
            });
            dialog.show();
            return dialog;
        }
    }
}
