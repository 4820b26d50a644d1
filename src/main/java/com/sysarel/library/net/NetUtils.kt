package com.sysarel.library.net

import com.sysarel.appui.kotlinutil.appContext
import com.netease.nim.starfire.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit services of the old network stack, on the same backend as the app's Client. */
object NetUtils {
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: appContext.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @JvmStatic
    fun <T> createApi(cls: Class<T>): T = retrofit.create(cls)
}
