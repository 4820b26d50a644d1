package com.sysarel.appui.presenter

import com.sysarel.appui.model.ResetPwdModel
import com.sysarel.appui.mvpview.ResetPwdView
import com.sysarel.mvplib.BaseMvpPresenter

class ResetPwdPresenter : BaseMvpPresenter<ResetPwdView, ResetPwdModel>(){
    /**
     * Each call creates a new ResetPwdModel, so presenters never share a model.
     */
    override fun setModel(): ResetPwdModel {
        return ResetPwdModel()
    }

    fun resetPwd(phone: String, pwd: String, code: String) {

    }


    fun getCodeData(phone: String) {}
}
