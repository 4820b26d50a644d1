// Stand-in for the NetEase player kit's VideoOptions (vendor video SDK, not on Maven Central).
package com.netease.neliveplayer.playerkit.sdk.model;

public class VideoOptions {
    public long bufferSize;
    public boolean hardwareDecode;
    public VideoBufferStrategy bufferStrategy;
    /** -1 loops for ever. */
    public int loopCount;
    public boolean isAccurateSeek;
    public DataSourceConfig dataSourceConfig;
}
