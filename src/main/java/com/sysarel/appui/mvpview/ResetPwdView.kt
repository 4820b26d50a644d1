package com.sysarel.appui.mvpview

import com.sysarel.appui.mvp.BaseView

/**
 * The password-reset screen: which password it resets (0 login, 1 safe) and the replies it hears.
 */
interface ResetPwdView : BaseView {
    fun getType(): Int

    fun onCodeSent(msg: String?)

    fun onResetSuccess(msg: String?)
}
