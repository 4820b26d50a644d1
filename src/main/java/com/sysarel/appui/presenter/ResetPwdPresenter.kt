/*
 * Forwards reset-password and verification-code requests from a ResetPwdView to its model, and
 * passes only the response's msg back to the view.
 */
package com.sysarel.appui.presenter

import com.sysarel.appui.client.http
import com.sysarel.appui.model.ResetPwdModel
import com.sysarel.appui.mvpview.ResetPwdView
import com.sysarel.mvplib.BaseMvpPresenter

class ResetPwdPresenter : BaseMvpPresenter<ResetPwdView, ResetPwdModel>(){
    override fun setModel(): ResetPwdModel {
        return ResetPwdModel()
    }

    fun resetPwd(phone: String, pwd: String, code: String) {
        // The callback's result can be null, so the view may receive a null message.
        model.resetPwd(view.getType(), pwd, code).http(view) { view.onResetSuccess(it?.msg) }
    }


    fun getCodeData(phone: String) {
        model.getCode(phone).http(view) { view.onCodeSent(it?.msg) }
    }
}
