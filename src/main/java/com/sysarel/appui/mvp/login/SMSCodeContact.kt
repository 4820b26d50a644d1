/*
 * The callback a screen implements to hear that an SMS code was sent.
 */
package com.sysarel.appui.mvp.login

import com.sysarel.appui.mvp.BaseView

class SMSCodeContact {
    interface IView : BaseView {
        fun onMsmCodeSeccess()
    }
}
