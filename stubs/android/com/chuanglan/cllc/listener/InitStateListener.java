// Stand-in for the Chuanglan liveness SDK's InitStateListener (vendor SDK, not on Maven Central):
// code 1000 means the SDK is ready.
package com.chuanglan.cllc.listener;

public interface InitStateListener {
    void getInitStatus(int code, String msg);
}
