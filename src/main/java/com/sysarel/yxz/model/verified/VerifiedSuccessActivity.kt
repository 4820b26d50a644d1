/*
 * Shows the verification-success layout, whose title bar's left button acts as back; it observes
 * nothing and loads no data, although it is typed to MineViewModel like the other verification
 * screen.
 */
package com.sysarel.yxz.model.verified

import android.os.Bundle

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_verified_success.*

class VerifiedSuccessActivity : BaseVMActivity<MineViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_verified_success

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> {
                    onBackPressed()
                }
            }
        }
    }

    // Left empty: this screen has no view model data to observe.
    override fun initData() {
    }
}
