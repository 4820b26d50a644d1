// Stand-in for the NetEase IM UIKit's NimUIKit (vendor SDK, not on Maven Central): the IM service
// is not rebuilt, so login answers onSuccess with the LoginInfo on the main thread unless aborted.
package com.netease.nim.uikit.api;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {

    private NimUIKit() {
    }

    public static AbortableFuture<LoginInfo> login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable answer = () -> callback.onSuccess(loginInfo);
        handler.post(answer);
        return () -> {
            handler.removeCallbacks(answer);
            return true;
        };
    }
}
