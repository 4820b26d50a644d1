package com.netease.nim.starfire.config.preference

import android.content.Context
import com.google.gson.Gson
import com.netease.nim.starfire.NimApplication
import com.netease.nimlib.sdk.StatusBarNotificationConfig

/**
 * The user's IM notification settings: whether messages notify, and how the status bar alerts.
 */
object UserPreferences {
    private val prefs get() = NimApplication.appContext.getSharedPreferences("nim_user", Context.MODE_PRIVATE)

    @JvmStatic
    fun getNotificationToggle(): Boolean = prefs.getBoolean("notification", true)

    @JvmStatic
    fun getStatusConfig(): StatusBarNotificationConfig? =
        prefs.getString("status_config", null)?.let { Gson().fromJson(it, StatusBarNotificationConfig::class.java) }

    @JvmStatic
    fun setStatusConfig(config: StatusBarNotificationConfig?) =
        prefs.edit().putString("status_config", config?.let { Gson().toJson(it) }).apply()
}
