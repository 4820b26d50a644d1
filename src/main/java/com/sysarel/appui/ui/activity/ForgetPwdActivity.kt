package com.sysarel.appui.ui.activity

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_forget_pwd.*

/**
 * 忘记密码: the login screen's "忘记密码" opens it.
 */
class ForgetPwdActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_forget_pwd

    override fun initData() {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
    }
}
