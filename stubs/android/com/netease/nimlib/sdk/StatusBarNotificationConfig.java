// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig (vendor SDK, not on Maven
// Central): how new-message notifications alert.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
}
