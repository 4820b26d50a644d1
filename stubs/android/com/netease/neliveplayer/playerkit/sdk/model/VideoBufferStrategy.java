// Stand-in for the NetEase player kit's VideoBufferStrategy (vendor video SDK, not on Maven Central).
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoBufferStrategy {
    ANTI_JITTER
}
