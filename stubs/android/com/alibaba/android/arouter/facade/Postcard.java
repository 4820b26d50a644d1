// Stand-in for the ARouter runtime (facade.Postcard): only navigation() and navigation(Context).
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** A route request for one path; navigation starts the activity that carries the path. */
public final class Postcard {
    private final String path;
    private final Context appContext;
    private final String activityName;

    public Postcard(String path, Context appContext, String activityName) {
        this.path = path;
        this.appContext = appContext;
        this.activityName = activityName;
    }

    public String getPath() {
        return path;
    }

    public Object navigation() {
        return navigation(null);
    }

    /** Starts the route's activity (a new task when the context is no Activity); always null. */
    public Object navigation(Context context) {
        Context from = context != null ? context : appContext;
        if (activityName == null) {
            Log.w("ARouter", "There is no route match the path [" + path + "]");
            return null;
        }
        Intent intent = new Intent().setClassName(from, activityName);
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        return null;
    }
}
