// Stand-in for the NetEase player kit's StateInfo (vendor video SDK, not on Maven Central).
package com.netease.neliveplayer.playerkit.sdk.model;

import com.netease.neliveplayer.playerkit.sdk.LivePlayer;

public class StateInfo {
    private final LivePlayer.STATE state;

    public StateInfo(LivePlayer.STATE state) {
        this.state = state;
    }

    public LivePlayer.STATE getState() {
        return state;
    }
}
