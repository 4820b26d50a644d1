/*
 * Resets the login password or the safe password, chosen by the "type" extra, which defaults to 0.
 * The phone field is prefilled from PreferenceCache. The code button asks ResetPwdPresenter to
 * send a code, and confirm checks the code and both password entries before calling resetPwd. The
 * presenter is attached in initData and answers through onCodeSent, onResetSuccess and the loading
 * callbacks. getType returns the type read in initData.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatDialog
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvpview.ResetPwdView
import com.sysarel.appui.presenter.ResetPwdPresenter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.PreferenceCache
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_reset_pwd.*

/**
 * Sets a new login password (type 0) or safe password (type 1) with an SMS code sent to the phone.
 */
class ResetPwdActivity : BaseActivity(), ResetPwdView {

    companion object {
        fun startIntent(context: Context, type: Int) {
            // Starts through IntentUtils rather than the given context; the context is used only
            // to build the Intent.
            IntentUtils.startActivity(Intent(context, ResetPwdActivity::class.java).putExtra("type", type))
        }
    }

    private val presenter = ResetPwdPresenter()
    private var type = 0

    override fun getLayoutResId(): Int = R.layout.activity_reset_pwd

    override fun initData() {
        type = intent.getIntExtra("type", 0)
        // Attached before the click listeners below are set, so it is in place for every request
        // they start.
        presenter.attachView(this)
        titlebar.centerTextView.text = if (type == 0) "修改登录密码" else "修改安全密码"
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
        et_phone.setText(PreferenceCache.getPhone())
        tv_get_code.click {
            val phone = et_phone.text.toString()
            // Sends whatever the field holds, which may differ from the cached phone if the user
            // edited it.
            if (phone.isEmpty()) toast("请输入手机号码") else presenter.getCodeData(phone)
        }
        tv_confirm.click {
            val code = et_code.text.toString()
            val pwd = et_pwd.text.toString()
            when {
                code.isEmpty() -> toast("请输入验证码")
                pwd.isEmpty() -> toast("请输入新密码")
                // Compares untrimmed text, so a trailing space in only one entry makes them
                // differ.
                pwd != et_pwd_again.text.toString() -> toast("两次输入的密码不一致")
                else -> presenter.resetPwd(et_phone.text.toString(), pwd, code)
            }
        }
    }

    override fun getType(): Int = type

    override fun onCodeSent(msg: String?) {
        toast(msg)
    }

    override fun onResetSuccess(msg: String?) {
        // The login screen fills in the saved password, so it follows the new one.
        if (type == 0) PreferenceCache.putPwd(et_pwd.text.toString())
        toast(msg)
        finish()
    }

    private val loadingdialog: AppCompatDialog by lazy { LatteLoader.getLoading(this) }

    override fun showLoading() = LatteLoader.showLoading(loadingdialog)

    override fun hideLoading() = LatteLoader.dismissLoading(loadingdialog)

    override fun onFailure() {}
}
