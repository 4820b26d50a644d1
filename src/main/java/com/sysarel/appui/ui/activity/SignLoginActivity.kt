/*
 * Signs in with a key typed by the user. The login button checks that the field is not blank, then
 * calls SignLoginPresenter.signLogin. On success the returned token is stored in PreferenceCache.
 * The activity then finishes with RESULT_OK and a "loginsuccess" extra for the screen that started
 * it for a result. Failures reach the empty onFailure.
 */
package com.sysarel.appui.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.contract.SignLoginContract
import com.sysarel.appui.contract.SignLoginPresenter
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class SignLoginActivity : BaseActivity(), SignLoginContract.IView {
    private val presenter by lazy {
        SignLoginPresenter(this)
    }
    override fun initData() {
        findViewById<CTitleBar>(R.id.titlebar).setListener(object : CommonTitleBar.OnTitleBarListener {
            // Only the left button goes back; other title bar actions do nothing.
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action==CommonTitleBar.ACTION_LEFT_BUTTON){
                    this@SignLoginActivity.onBackPressed()
                }
            }

        })
        findViewById<TextView>(R.id.tv_login).click {
                val sign = findViewById<EditText>(R.id.et_sign).text.toString()
                // Blank includes whitespace-only input, which shows a toast and returns before any
                // request is sent.
                if (sign.isBlank()){
                    "请输入秘钥".toast()
                    return@click
                }
            presenter.signLogin(sign)
        }
    }

    override fun onSignLoginSuccess(token: String) {
        // The token is saved before the result is set and the activity finishes, so the caller can
        // read it as soon as it receives RESULT_OK.
        PreferenceCache.putToken(token)
        val intent=Intent()
        intent.putExtra("loginsuccess","loginsuccess")
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    /**
     * One dialog made on first use, shared by showLoading and hideLoading.
     */
    private val loadingdialog by lazy {
        LatteLoader.getLoading(this)
    }
    override fun showLoading() {
        LatteLoader.showLoading(loadingdialog)
    }

    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingdialog)
    }

    override fun getLayoutResId(): Int = R.layout.activity_login_sign

    override fun onFailure() {

    }
}
