/*
 * Ends the user's session: it clears the stored credentials and cached user data, then opens the
 * login screen. Both methods clear the same set of preference keys and start the same intent. Only
 * LoginOut shows the account-invalid toast.
 */
package com.sysarel.library.utils;

import android.content.Intent;

import com.sysarel.library.LibApp;

public class LoginOutUtil {

    /**
     * 账号失效
     */
    public static void LoginOut() {
        try {
            // Builds an implicit intent from the action string, and setPackage limits resolution
            // to this app's own package.
            Intent intent = new Intent("com.sysarel.starfire.ui.activity.LoginActivity");
            intent.setPackage(LibApp.getIns().getAppContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The activity is started from the application context rather than an Activity, and
            // Android requires NEW_TASK in that case. CLEAR_TOP removes any activities above an
            // existing login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Clears the session data before the login screen starts, so that screen reads none of
            // the old user's data.
            PreferenceCache.deleteToken();
            PreferenceCache.deleteImToken();
            PreferenceCache.putFingerFlg(false);
            PreferenceCache.putGestureFlag(false);
            PreferenceCache.deleteAvatarUrl();
            PreferenceCache.deleteUseMoney();
            PreferenceCache.deleteAuthFlag();
            PreferenceCache.deleteCustomerID();
            PreferenceCache.deleteAccId();
            PreferenceCache.deleteVodAccId();
            PreferenceCache.deleteShareCode();
            PreferenceCache.deleteHistoryList();
            PreferenceCache.deleteHistoryBusinessList();
            PreferenceCache.deleteZfbImg();
            PreferenceCache.deleteWxImg();
            PreferenceCache.deleteCollectionAddress();
            PreferenceCache.deleteUsdtNum();
            PreferenceCache.deleteCoinNum();
            PreferenceCache.deleteTaskTimer();
            PreferenceCache.deleteUserName();
            PreferenceCache.deleteAnchorStar();
            LibApp.getIns().getAppContext().startActivity(intent);
            // The toast text tells the user that the account is no longer valid and asks them to
            // log in again.
            ToastUtils.showShort("账号失效，请重新登录！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public static void Out() {
        try {
            Intent intent = new Intent("com.sysarel.starfire.ui.activity.LoginActivity");
            intent.setPackage(LibApp.getIns().getAppContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PreferenceCache.deleteToken();
            PreferenceCache.deleteImToken();
            PreferenceCache.putFingerFlg(false);
            PreferenceCache.putGestureFlag(false);
            PreferenceCache.deleteAvatarUrl();
            PreferenceCache.deleteUseMoney();
            PreferenceCache.deleteAuthFlag();
            PreferenceCache.deleteCustomerID();
            PreferenceCache.deleteAccId();
            PreferenceCache.deleteVodAccId();
            PreferenceCache.deleteShareCode();
            PreferenceCache.deleteHistoryList();
            PreferenceCache.deleteHistoryBusinessList();
            PreferenceCache.deleteZfbImg();
            PreferenceCache.deleteWxImg();
            PreferenceCache.deleteCollectionAddress();
            PreferenceCache.deleteUsdtNum();
            PreferenceCache.deleteCoinNum();
            PreferenceCache.deleteTaskTimer();
            PreferenceCache.deleteUserName();
            PreferenceCache.deleteAnchorStar();
            LibApp.getIns().getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
