package com.sysarel.appui.client

import com.netease.nim.starfire.R
import com.sysarel.appui.app.ApiService
import com.sysarel.appui.kotlinutil.appContext
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend's Retrofit service. Its address is the setting api_base_url, which the system property
 * api.base.url overrides.
 */
object Client {

    /** The reply code of a rejected or expired token. */
    const val TOKEN_INVALID = 401

    private val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: appContext.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun create(): ApiService = service
}
