// Stand-in for the UnionPay TSM SDK's safe keyboard (vendor SDK, not on Maven Central): only the
// listeners, the active editor and close() that UPSaftyKeyboardHandler drives.
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorListener {
        void onEditorChanged(int index);
    }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorListener editorListener;
    /** The active editor's index; -1 once the keyboard is closed. */
    int editorIndex = -1;

    /** Ends the keyboard session: no editor is active any more. */
    void close() {
        editorIndex = -1;
    }
}
