// Stand-in for the NetEase player kit's VideoScaleMode (vendor video SDK, not on Maven Central).
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoScaleMode {
    FULL
}
