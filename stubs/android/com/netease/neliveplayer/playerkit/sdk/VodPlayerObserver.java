// Stand-in for the NetEase player kit's VodPlayerObserver (vendor video SDK, not on Maven Central).
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;

public interface VodPlayerObserver {
    void onError(int code, int extra);

    void onStateChanged(StateInfo stateInfo);

    void onFirstVideoRendered();

    void onCompletion();

    void onCurrentPlayProgress(long currentPosition, long duration, float percent, long cachedPosition);
}
