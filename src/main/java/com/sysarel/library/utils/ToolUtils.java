package com.sysarel.library.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Small actions that hand over to the phone's own apps.
 */
public class ToolUtils {

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void callPhone(String phone) {
        IntentUtils.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
