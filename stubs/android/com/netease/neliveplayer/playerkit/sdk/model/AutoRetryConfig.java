// Stand-in for the NetEase player kit's AutoRetryConfig (vendor video SDK, not on Maven Central):
// the default retry settings.
package com.netease.neliveplayer.playerkit.sdk.model;

public class AutoRetryConfig {
}
