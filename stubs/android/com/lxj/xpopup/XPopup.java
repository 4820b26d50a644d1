// Stand-in for XPopup (com.lxj.xpopup): only XPopup.Builder(context).asCustom(popup).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        public Builder(Context context) {
        }

        /** The popup to show; call show() on the result. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
