/*
 * Shows the life-service layout with no view-model work: initView and initData are empty, and
 * setListener attaches a click handler to the bill image and wires the title bar.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.widget.ImageView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.ui.viewmodel.NoViewModel
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class LifeServiceActivity : BaseVMActivity<NoViewModel>() {


    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun getLayoutResId(): Int = R.layout.activity_life_service

    override fun initData() {

    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_bill).click {
        }
        // Only the left title-bar button is handled, and it goes back; other actions are ignored.
        findViewById<CTitleBar>(R.id.titlebar).setListener(CommonTitleBar.OnTitleBarListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        })
    }

}
