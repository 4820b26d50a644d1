/*
 * The Builder stores settings, and create turns them into an unshown AlertDialog with both buttons
 * wired to the listener. show is create followed by showing the result, so every call yields a new
 * dialog.
 */
package com.sysarel.appui.ui.widget.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * A question with a cancel and a confirm button; either closes it after telling the listener.
 */
public final class MessageDialog {

    public interface OnListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public static final class Builder {
        private final FragmentActivity activity;
        private String title;
        private String message;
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

        /**
         * Use create to adjust the dialog, for example its cancelable flag, before showing it
         * yourself.
         */
        public Dialog create() {
            // An empty title is passed as null, so the dialog shows no title area rather than a
            // blank one.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(title == null || title.isEmpty() ? null : title)
                    .setMessage(message)
                    .create();
            // The listener is read when a button is pressed, not when the dialog is built; with
            // none set, the button just closes the dialog.
            dialog.setButton(Dialog.BUTTON_NEGATIVE, cancel, (d, which) -> {
                if (listener != null) listener.onCancel(dialog);
            });
            dialog.setButton(Dialog.BUTTON_POSITIVE, confirm, (d, which) -> {
                if (listener != null) listener.onConfirm(dialog);
            });
            return dialog;
        }

        public Dialog show() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
