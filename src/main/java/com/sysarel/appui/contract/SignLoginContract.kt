package com.sysarel.appui.contract

import com.sysarel.appui.mvp.BaseView

class SignLoginContract {
    interface IView : BaseView {
        fun onSignLoginSuccess(token: String)
    }
}
