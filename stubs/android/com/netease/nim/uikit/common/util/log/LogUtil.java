// Stand-in for the NetEase IM UIKit's LogUtil (vendor SDK, not on Maven Central): writes to logcat.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
