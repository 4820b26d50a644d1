// Stand-in for the Chuanglan liveness SDK's CLLCSDKManager (vendor liveness service, not on Maven
// Central): the service is not rebuilt, so init answers 1000 "初始化成功" on the main thread.
package com.chuanglan.cllc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.cllc.listener.InitStateListener;

public final class CLLCSDKManager {
    private static final CLLCSDKManager INSTANCE = new CLLCSDKManager();

    private CLLCSDKManager() {
    }

    public static CLLCSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, final InitStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.getInitStatus(1000, "初始化成功"));
    }
}
