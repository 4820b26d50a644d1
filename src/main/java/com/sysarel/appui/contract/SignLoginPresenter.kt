package com.sysarel.appui.contract

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http

/**
 * Logs in with a secret key instead of a phone and password.
 */
class SignLoginPresenter(private val view: SignLoginContract.IView) {

    fun signLogin(sign: String) {
        Client.create().signLogin(sign).http(view) { bean ->
            bean?.data?.let { view.onSignLoginSuccess(it.token) }
        }
    }
}
