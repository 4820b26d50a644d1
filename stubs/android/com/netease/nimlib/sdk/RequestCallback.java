// Stand-in for the NetEase IM SDK's RequestCallback (vendor SDK, not on Maven Central).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
