/*
 * Routes Handler messages by their what code to the owning keyboard's show, hide and editor-change
 * listeners.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboardHandler implements Handler.Callback {

    private final UPSaftyKeyboard keyboard;

    UPSaftyKeyboardHandler(UPSaftyKeyboard upSaftyKeyboard) {
        this.keyboard = upSaftyKeyboard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Codes 0, 1 and 2 return true to mark the message consumed, and any other code returns
        // false so the Handler falls back to its own handling.
        switch (message.what) {
        case 0:
            // keyboard shown
            if (keyboard.showListener != null) {
                keyboard.showListener.onShow();
            }
            return true;
        case 1:
            // keyboard hidden
            if (keyboard.hideListener != null) {
                keyboard.hideListener.onHide();
            }
            // close() runs even when no hide listener is set.
            keyboard.close();
            return true;
        case 2:
            // active editor changed, index in arg1
            if (keyboard.editorListener != null) {
                // editorIndex is updated only when an editor listener exists.
                keyboard.editorIndex = message.arg1;
                keyboard.editorListener.onEditorChanged(keyboard.editorIndex);
            }
            return true;
        }
        return false;
    }

}
