/*
 * Resets the login password. The user first requests an SMS code for the phone; confirm then sends
 * the phone, the code, the new login password and the pay password in one call. The SMS request
 * goes through SMSCodePresenter and its success callback. The reset call goes straight to the
 * client, and its reply toasts the message and closes the screen. Both calls send the current
 * stored token.
 */
package com.sysarel.appui.ui.activity

import androidx.appcompat.app.AppCompatDialog
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.ResetPwdModel
import com.sysarel.appui.mvp.login.SMSCodeContact
import com.sysarel.appui.mvp.login.SMSCodePresenter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.PreferenceCache
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_forget_pwd.*

/**
 * 忘记密码: the login screen's "忘记密码" opens it; with the SMS code and the pay password it sets a new
 * login password.
 */
class ForgetPwdActivity : BaseActivity(), SMSCodeContact.IView {

    // Built with this activity as its view; on success it calls back onMsmCodeSeccess.
    private val smsPresenter = SMSCodePresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_forget_pwd

    override fun initData() {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
        tv_get_code.click {
            val phone = et_phone.text.toString()
            // Only an empty phone is refused here; its format is not checked.
            if (phone.isEmpty()) toast("请输入手机号码")
            else smsPresenter.getSMSCode(ResetPwdModel.SMS_TYPE_RESET, phone, PreferenceCache.getToken())
        }
        tv_confirm.click {
            val phone = et_phone.text.toString()
            val code = et_code.text.toString()
            val pwd = et_pwd.text.toString()
            val payPwd = et_pay_pwd.text.toString()
            // The fields are checked in order, and only the first empty one is reported.
            when {
                phone.isEmpty() -> toast("请输入手机号码")
                code.isEmpty() -> toast("请输入验证码")
                pwd.isEmpty() -> toast("请输入新密码")
                payPwd.isEmpty() -> toast("请输入支付密码")
                // type 2: the account is a phone number.
                else -> Client.create().getForgetPwdBean(mapOf("type" to "2", "phone" to phone,
                    "authToken" to PreferenceCache.getToken(), "smsKey" to code, "loginPass" to pwd, "payPass" to payPwd)
                ).http(this) {
                    toast(it?.msg)
                    finish()
                }
            }
        }
    }

    // Tells the user the code has been sent.
    override fun onMsmCodeSeccess() = toast("验证码已发送")

    // Lazy, so the loading dialog is built only when it is first shown.
    private val loadingdialog: AppCompatDialog by lazy { LatteLoader.getLoading(this) }

    override fun showLoading() = LatteLoader.showLoading(loadingdialog)

    override fun hideLoading() = LatteLoader.dismissLoading(loadingdialog)

    override fun onFailure() {}
}
