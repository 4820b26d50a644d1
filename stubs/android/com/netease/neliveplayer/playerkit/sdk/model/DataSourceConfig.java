// Stand-in for the NetEase player kit's DataSourceConfig (vendor video SDK, not on Maven Central).
package com.netease.neliveplayer.playerkit.sdk.model;

public class DataSourceConfig {
    public CacheConfig cacheConfig;
}
