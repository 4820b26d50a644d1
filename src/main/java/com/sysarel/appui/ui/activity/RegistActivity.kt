/*
 * Registers a new account from a form. The code button asks SMSCodePresenter for a code. The
 * confirm button checks the fields and then calls Client.regist through the http helper. In that
 * callback the message is toasted, the phone is returned as a RESULT_OK extra and the screen
 * finishes. The presenter reports back through the SMSCodeContact.IView methods, which toast when
 * a code is sent and show or hide one lazily built loading dialog.
 */
package com.sysarel.appui.ui.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatDialog
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.login.SMSCodeContact
import com.sysarel.appui.mvp.login.SMSCodePresenter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_regist.*

/**
 * 注册: the login screen's title action opens it for a result; a new account goes back there with its
 * phone.
 */
class RegistActivity : BaseActivity(), SMSCodeContact.IView {

    // The presenter is created with this activity as its view when the activity is constructed, so
    // its callbacks come back here.
    private val smsPresenter = SMSCodePresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_regist

    override fun initData() {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
        tv_get_code.click {
            val phone = et_phone.text.toString()
            // smsType 1: a code for registering; there is no session yet.
            if (phone.isEmpty()) toast("请输入手机号码") else smsPresenter.getSMSCode("1", phone, "")
        }
        tv_confirm.click {
            val phone = et_phone.text.toString()
            val code = et_code.text.toString()
            val pwd = et_pwd.text.toString()
            val payPwd = et_pay_pwd.text.toString()
            // Fields are checked top to bottom, and only the first empty one is reported. The
            // invite field is optional and is sent as typed, possibly empty.
            when {
                phone.isEmpty() -> toast("请输入手机号码")
                code.isEmpty() -> toast("请输入验证码")
                pwd.isEmpty() -> toast("请输入登录密码")
                payPwd.isEmpty() -> toast("请输入支付密码")
                else -> Client.create().regist(phone, code, pwd, payPwd, et_invite.text.toString()).http(this) {
                    toast(it?.msg)
                    setResult(RESULT_OK, Intent().putExtra("phone", phone))
                    finish()
                }
            }
        }
    }

    override fun onMsmCodeSeccess() = toast("验证码已发送")

    private val loadingdialog: AppCompatDialog by lazy { LatteLoader.getLoading(this) }

    override fun showLoading() = LatteLoader.showLoading(loadingdialog)

    override fun hideLoading() = LatteLoader.dismissLoading(loadingdialog)

    override fun onFailure() {}
}
