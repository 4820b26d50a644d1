// Stand-in for the liveness SDK sample's SpUtils (glue around a liveness service that can't be had):
// the liveness settings, kept in the SharedPreferences "liveness"; nothing sets them, so the
// defaults apply.
package com.sysarel.appui.model.verified.orp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {

    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("liveness", Context.MODE_PRIVATE);
    }

    public static String getOutputType(Context context, String def) {
        return prefs(context).getString("outType", def);
    }

    public static String getActionSequence(Context context) {
        return prefs(context).getString("motionSequence", null);
    }

    public static boolean getMusicTipSwitch(Context context) {
        return prefs(context).getBoolean("soundNotice", true);
    }

    public static String getComplexity(Context context, String def) {
        return prefs(context).getString("complexity", def);
    }
}
