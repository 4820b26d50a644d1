package com.sysarel.library.utils;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.sysarel.library.LibApp;

/**
 * Small helpers on the application context.
 */
public class ToolUtils {

    public static Resources getAppResources() {
        return LibApp.getIns().getAppContext().getResources();
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(String phone) {
        IntentUtils.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
