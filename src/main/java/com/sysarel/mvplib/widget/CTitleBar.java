package com.sysarel.mvplib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * The app's title bar: a CommonTitleBar under the project's own name.
 */
public class CTitleBar extends CommonTitleBar {

    public CTitleBar(Context context) {
        super(context);
    }

    public CTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
