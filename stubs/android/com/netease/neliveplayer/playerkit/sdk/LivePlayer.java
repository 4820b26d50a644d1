// Stand-in for the NetEase player kit's LivePlayer (vendor video SDK, not on Maven Central): only
// its player states are used.
package com.netease.neliveplayer.playerkit.sdk;

public interface LivePlayer {
    enum STATE {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, STOPPED, ERROR
    }
}
