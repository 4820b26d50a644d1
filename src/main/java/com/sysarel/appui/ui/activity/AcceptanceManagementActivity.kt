/*
 * Shows an acceptance-provider management screen whose four text views are filled from
 * AcceptanceViewModel LiveData. initView binds each LiveData to its TextView, and initData asks
 * the view model for the management info. The observers are tied to this activity's lifecycle, so
 * updates reach the views only while it is started.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.nim.starfire.R
import com.sysarel.appui.app.ARouterPath
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.ui.viewmodel.AcceptanceViewModel

/**
 * Describe: 承兑商管理
 */

@Route(path = ARouterPath.ACCEPTANCE_MANAGEMENT)
class AcceptanceManagementActivity : BaseVMActivity<AcceptanceViewModel>() {

    override fun initView(savedInstanceState: Bundle?) {

        viewModel.managementInfo1.observe(this, {
            findViewById<TextView>(R.id.tv_acceptance_management_1).text = it
        })

        viewModel.managementInfo2.observe(this, {
            findViewById<TextView>(R.id.tv_acceptance_management_2).text = it
        })

        viewModel.managementInfo3.observe(this, {
            findViewById<TextView>(R.id.tv_acceptance_management_3).text = it
        })

        // The fourth value goes to the rule description view, not a numbered field.
        viewModel.managementInfo4.observe(this, {
            findViewById<TextView>(R.id.tv_acceptance_management_ruler_des).text = it
        })

        // Tapping either input makes its cursor visible, and nothing here hides it again.
        findViewById<EditText>(R.id.et1).setOnClickListener {
            findViewById<EditText>(R.id.et1).isCursorVisible = true
        }

        findViewById<EditText>(R.id.et2).setOnClickListener {
            findViewById<EditText>(R.id.et2).isCursorVisible = true
        }

    }

    override fun initData() {
        viewModel.getAcceptanceManagementInfo()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_acceptance_management
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_back).click {
            onBackPressed()
        }

    }
}
