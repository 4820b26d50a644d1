/*
 * Shows a short toast through LibApp's application context, needing no activity.
 */
package com.sysarel.library.utils;

import android.widget.Toast;

import com.sysarel.library.LibApp;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(LibApp.getIns().getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
