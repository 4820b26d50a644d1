// Stand-in for the NetEase player kit's CacheConfig (vendor video SDK, not on Maven Central).
package com.netease.neliveplayer.playerkit.sdk.model;

public class CacheConfig {
    public final boolean isCache;
    /** null for the player's own cache dir. */
    public final String cachePath;

    public CacheConfig(boolean isCache, String cachePath) {
        this.isCache = isCache;
        this.cachePath = cachePath;
    }
}
