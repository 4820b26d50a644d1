// Stand-in for the liveness SDK sample's CommonUtils (glue around a liveness service that can't be
// had): the motion sequence in the form the liveness screen takes, actions joined by spaces.
package com.sysarel.appui.model.verified.orp.utils;

import android.text.TextUtils;

import java.util.List;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static String getActionSequence(List<String> actions) {
        return TextUtils.join(" ", actions);
    }
}
