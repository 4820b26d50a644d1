package com.sysarel.library;

import android.content.Context;

/**
 * Holds the application context for the library's utilities; the application sets it at start.
 */
public class LibApp {

    private static final LibApp ins = new LibApp();

    private Context appContext;

    public static LibApp getIns() {
        return ins;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
