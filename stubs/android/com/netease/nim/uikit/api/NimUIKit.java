// Stand-in for the NetEase IM UIKit's NimUIKit (vendor SDK, not on Maven Central): the IM service
// is not rebuilt, so login answers onSuccess with the LoginInfo on the main thread unless aborted, and
// the chat screen a P2P session would open only says that chat is not available here.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import android.widget.Toast;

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

    public static void startP2PSession(Context context, String account) {
        Toast.makeText(context, "暂不支持聊天", Toast.LENGTH_SHORT).show();
    }
}
