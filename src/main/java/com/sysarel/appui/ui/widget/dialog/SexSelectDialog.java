/*
 * show builds and shows a list dialog of the two choices and turns the picked row into a sex code
 * for the listener; the cancel button closes the dialog without telling it.
 */
package com.sysarel.appui.ui.widget.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * Picks 男 or 女: the listener gets 1 for male and 2 for female, and the dialog closes.
 */
public final class SexSelectDialog {

    public interface OnListener {
        void onConfirm(Dialog dialog, int sex);
    }

    public static final class Builder {
        private final FragmentActivity activity;
        private OnListener listener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            // A one-element array lets the click lambda refer to the dialog, which exists only
            // after the builder's show returns.
            AlertDialog[] dialog = new AlertDialog[1];
            dialog[0] = new AlertDialog.Builder(activity)
                    .setTitle("选择性别")
                    .setItems(new String[]{"男", "女"}, (d, which) -> {
                        // which is the 0-based row, so row 0 (男) gives 1 and row 1 (女) gives 2.
                        if (listener != null) listener.onConfirm(dialog[0], which + 1);
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return dialog[0];
        }
    }
}
