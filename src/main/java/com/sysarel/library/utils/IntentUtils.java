/*
 * Starts activities from LibApp's application context, so LibApp.init must have run first. The
 * new-task flag is needed because that context has no task of its own.
 */
package com.sysarel.library.utils;

import android.content.Intent;

import com.sysarel.library.LibApp;

/**
 * Starts screens from anywhere, through the application context.
 */
public class IntentUtils {

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LibApp.getIns().getAppContext().startActivity(intent);
    }

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(LibApp.getIns().getAppContext(), cls));
    }
}
