// Stand-in for the NetEase short-video demo's ShortPlayerObserver (vendor demo module, not on Maven
// Central): a player observer that knows its list position; every callback does nothing until
// overridden.
package com.netease.player;

import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;

public abstract class ShortPlayerObserver implements VodPlayerObserver {
    private final int position;

    public ShortPlayerObserver(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onError(int code, int extra) {
    }

    @Override
    public void onStateChanged(StateInfo stateInfo) {
    }

    @Override
    public void onFirstVideoRendered() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onCurrentPlayProgress(long currentPosition, long duration, float percent, long cachedPosition) {
    }
}
