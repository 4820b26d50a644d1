/*
 * Stores the signed-in user's values under string keys in one private SharedPreferences file,
 * fetched through LibApp's application context on every call, so LibApp.init must run first. Text
 * accessors go through get, put and delete. The star rating and the boolean flags call the typed
 * SharedPreferences methods directly. Writes use apply, so reads later in the process see a new
 * value at once while the disk write finishes in the background.
 */
package com.sysarel.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysarel.library.LibApp;
import com.sysarel.library.R;

/**
 * The signed-in user's session and profile cache, kept in SharedPreferences so that it outlives the
 * process. Unset text values read as "", unset amounts as "0".
 */
public class PreferenceCache {

    /**
     * The platform keeps one SharedPreferences instance per file name, so fetching it on each call
     * does not reread the disk.
     */
    private static SharedPreferences sp() {
        return LibApp.getIns().getAppContext().getSharedPreferences("preference_cache", Context.MODE_PRIVATE);
    }

    /**
     * Returns def when the key was never written or has since been removed.
     */
    private static String get(String key, String def) {
        return sp().getString(key, def);
    }

    /**
     * A null value acts as remove in SharedPreferences.Editor.putString, so the matching getter
     * then falls back to its default.
     */
    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * After removal, getters return their defaults again. For example, getCoinNum reads "0" once
     * deleteCoinNum has run.
     */
    private static void delete(String key) {
        sp().edit().remove(key).apply();
    }

    public static String getToken() {
        return get("token", "");
    }

    public static String getAccId() {
        return get("accId", "");
    }

    public static String getAccount() {
        return get("account", "");
    }

    public static String getAvatarUrl() {
        return get("avatarUrl", "");
    }

    public static String getCurAddress() {
        return get("curAddress", "");
    }

    public static String getCustomerId() {
        return get("customerId", "");
    }

    /**
     * Unlike the other getters, the default here comes from the library's h5_host string resource,
     * so an unset value gives that host rather than "".
     */
    public static String getH5Host() {
        return get("h5Host", LibApp.getIns().getAppContext().getString(R.string.h5_host));
    }

    public static String getLatitude() {
        return get("latitude", "");
    }

    public static String getLongitude() {
        return get("longitude", "");
    }

    public static String getPhone() {
        return get("phone", "");
    }

    public static String getPwd() {
        return get("pwd", "");
    }

    public static String getShareCode() {
        return get("shareCode", "");
    }

    public static String getUserName() {
        return get("userName", "");
    }

    /**
     * An unset amount reads as "0", which parses as a number where "" would not.
     */
    public static String getCoinNum() {
        return get("coinNum", "0");
    }

    public static String getMoneyNum() {
        return get("moneyNum", "0");
    }

    public static void putToken(String value) {
        put("token", value);
    }

    public static void putAccId(String value) {
        put("accId", value);
    }

    public static void putAccount(String value) {
        put("account", value);
    }

    public static void putPhone(String value) {
        put("phone", value);
    }

    public static void putPwd(String value) {
        put("pwd", value);
    }

    public static void putImToken(String value) {
        put("imToken", value);
    }

    /**
     * Uses the same "customerId" key as getCustomerId and deleteCustomerID, despite the different
     * capitalisation in the method names.
     */
    public static void putCustomerID(String value) {
        put("customerId", value);
    }

    public static void putUserName(String value) {
        put("userName", value);
    }

    public static void putShareCode(String value) {
        put("shareCode", value);
    }

    public static void putAvatarUrl(String value) {
        put("avatarUrl", value);
    }

    public static void putTrueName(String value) {
        put("trueName", value);
    }

    public static void putZfbImg(String value) {
        put("zfbImg", value);
    }

    public static void putWxImg(String value) {
        put("wxImg", value);
    }

    public static void putCollectionAddress(String value) {
        put("collectionAddress", value);
    }

    public static void putCoinNum(String value) {
        put("coinNum", value);
    }

    public static void putUsdtNum(String value) {
        put("usdtNum", value);
    }

    public static void putMoneyNum(String value) {
        put("moneyNum", value);
    }

    public static void putCurAddress(String value) {
        put("curAddress", value);
    }

    public static void putLatitude(String value) {
        put("latitude", value);
    }

    public static void putLongitude(String value) {
        put("longitude", value);
    }

    /**
     * Stored as an int rather than text. Reading this key through get would throw
     * ClassCastException, so only these int accessors should touch it.
     */
    public static int getAnchorStar() {
        return sp().getInt("anchorStar", 0);
    }

    public static void putAnchorStar(int value) {
        sp().edit().putInt("anchorStar", value).apply();
    }

    /**
     * Reads false both before the first putAuthFlag and after deleteAuthFlag.
     */
    public static boolean getAuthFlag() {
        return sp().getBoolean("authFlag", false);
    }

    public static void putAuthFlag(boolean value) {
        sp().edit().putBoolean("authFlag", value).apply();
    }

    /**
     * Written under the key "fingerFlag".
     */
    public static void putFingerFlg(boolean value) {
        sp().edit().putBoolean("fingerFlag", value).apply();
    }

    public static void putGestureFlag(boolean value) {
        sp().edit().putBoolean("gestureFlag", value).apply();
    }

    /**
     * Afterwards getToken returns "".
     */
    public static void deleteToken() {
        delete("token");
    }

    public static void deleteImToken() {
        delete("imToken");
    }

    public static void deleteAvatarUrl() {
        delete("avatarUrl");
    }

    public static void deleteUseMoney() {
        delete("useMoney");
    }

    public static void deleteAuthFlag() {
        delete("authFlag");
    }

    public static void deleteCustomerID() {
        delete("customerId");
    }

    public static void deleteAccId() {
        delete("accId");
    }

    public static void deleteVodAccId() {
        delete("vodAccId");
    }

    public static void deleteShareCode() {
        delete("shareCode");
    }

    public static void deleteHistoryList() {
        delete("historyList");
    }

    public static void deleteHistoryBusinessList() {
        delete("historyBusinessList");
    }

    public static void deleteZfbImg() {
        delete("zfbImg");
    }

    public static void deleteWxImg() {
        delete("wxImg");
    }

    public static void deleteCollectionAddress() {
        delete("collectionAddress");
    }

    public static void deleteUsdtNum() {
        delete("usdtNum");
    }

    public static void deleteCoinNum() {
        delete("coinNum");
    }

    public static void deleteTaskTimer() {
        delete("taskTimer");
    }

    public static void deleteUserName() {
        delete("userName");
    }

    /**
     * Removes the int rating, so getAnchorStar falls back to 0.
     */
    public static void deleteAnchorStar() {
        delete("anchorStar");
    }
}
