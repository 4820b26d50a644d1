/*
 * The login screen's callback, given the logged-in user's data on success.
 */
package com.sysarel.appui.mvp.login

import com.sysarel.appui.mvp.BaseView

class LoginContract {
    interface IView : BaseView {
        fun onLoginSuccess(loginBean: LoginBean)
    }
}
