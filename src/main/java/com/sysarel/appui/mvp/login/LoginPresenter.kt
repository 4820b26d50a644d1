package com.sysarel.appui.mvp.login

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http

/**
 * Logs in with the phone, the password and the slider captcha's token.
 */
class LoginPresenter(private val view: LoginContract.IView) {

    fun login(phone: String, pwd: String, captchaToken: String) {
        Client.create().login(phone, pwd, captchaToken).http(view) { bean ->
            bean?.data?.let { view.onLoginSuccess(it) }
        }
    }
}
