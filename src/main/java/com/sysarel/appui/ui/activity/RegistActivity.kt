package com.sysarel.appui.ui.activity

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_regist.*

/**
 * 注册: the login screen's title action opens it.
 */
class RegistActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_regist

    override fun initData() {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
    }
}
