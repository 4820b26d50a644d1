package com.netease.nim.starfire

import com.netease.nimlib.sdk.StatusBarNotificationConfig

/**
 * The IM account signed in now, and the app's default notification settings.
 */
object DemoCache {
    private var account: String? = null

    @JvmStatic
    fun setAccount(account: String?) {
        this.account = account
    }

    @JvmStatic
    fun getAccount(): String? = account

    @JvmStatic
    fun getNotificationConfig(): StatusBarNotificationConfig = StatusBarNotificationConfig()
}
