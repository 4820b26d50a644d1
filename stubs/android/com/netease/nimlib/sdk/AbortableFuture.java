// Stand-in for the NetEase IM SDK's AbortableFuture (vendor SDK, not on Maven Central): a pending
// request whose callback can be called off.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    boolean abort();
}
