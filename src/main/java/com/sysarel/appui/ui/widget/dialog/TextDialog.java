/*
 * The Builder copies the rows into its own list. show wraps them in an ArrayAdapter whose getView
 * lets the listener rewrite each row, then builds an AlertDialog that reports the picked position
 * or the cancel.
 */
package com.sysarel.appui.ui.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list to pick one row from: the listener writes each row's text and hears the pick or the cancel.
 */
public final class TextDialog {

    public interface OnListener {
        void onItemData(TextView textView, int position);

        void onSelected(Dialog dialog, int position);

        void onCancel(Dialog dialog);
    }

    public static final class Builder {
        private final FragmentActivity activity;
        /**
         * setList appends to this list, so calling it twice shows both lists one after the other;
         * a null list throws.
         */
        private final List<Object> list = new ArrayList<>();
        private String cancel = "取消";
        private OnListener listener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setList(List<?> list) {
            this.list.addAll(list);
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            // Each row first shows its element's toString(), and the listener may then replace
            // that text. getView runs again for recycled rows, so onItemData must set the text
            // every time.
            ArrayAdapter<Object> rows = new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, list) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The cast holds because simple_list_item_1 is a lone TextView.
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    if (listener != null) listener.onItemData(row, position);
                    return row;
                }
            };
            AlertDialog[] dialog = new AlertDialog[1];
            dialog[0] = new AlertDialog.Builder(activity)
                    .setAdapter(rows, (d, which) -> {
                        // which is the 0-based position in list, the same index onItemData saw.
                        if (listener != null) listener.onSelected(dialog[0], which);
                    })
                    .setNegativeButton(cancel, (d, which) -> {
                        if (listener != null) listener.onCancel(dialog[0]);
                    })
                    .show();
            return dialog[0];
        }
    }
}
