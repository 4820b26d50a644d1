// Stand-in for the NetEase IM SDK's NIMClient (vendor SDK, not on Maven Central): the IM service is
// not rebuilt, so the notification settings it is handed have nothing to drive.
package com.netease.nimlib.sdk;

public final class NIMClient {

    private NIMClient() {
    }

    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}
