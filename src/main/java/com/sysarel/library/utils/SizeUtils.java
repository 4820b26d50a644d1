package com.sysarel.library.utils;

import android.content.res.Resources;

/**
 * Sizes of the screen.
 */
public class SizeUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
