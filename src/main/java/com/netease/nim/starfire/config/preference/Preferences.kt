package com.netease.nim.starfire.config.preference

import android.content.Context
import com.netease.nim.starfire.NimApplication

/**
 * The IM account and token of the last login, kept for the next start.
 */
object Preferences {
    private val prefs get() = NimApplication.appContext.getSharedPreferences("nim_login", Context.MODE_PRIVATE)

    @JvmStatic
    fun saveUserAccount(account: String) = prefs.edit().putString("account", account).apply()

    @JvmStatic
    fun getUserAccount(): String? = prefs.getString("account", null)

    @JvmStatic
    fun saveUserToken(token: String) = prefs.edit().putString("token", token).apply()

    @JvmStatic
    fun getUserToken(): String? = prefs.getString("token", null)
}
