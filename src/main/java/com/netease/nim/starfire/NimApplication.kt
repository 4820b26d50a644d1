package com.netease.nim.starfire

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.ipaynow.plugin.api.IpaynowPlugin
import com.sysarel.library.LibApp

/**
 * Hands the application context to the utilities that work without one of their own and to the
 * payment plugin, and lets ARouter find the screens' paths.
 */
class NimApplication : Application() {

    companion object {
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        com.sysarel.appui.kotlinutil.appContext = this
        LibApp.getIns().init(this)
        Utils.init(this)
        ARouter.init(this)
        IpaynowPlugin.getInstance().init(this)
    }
}
