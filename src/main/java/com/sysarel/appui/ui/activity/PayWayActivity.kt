/*
 * Lists the user's payee accounts as plain text rows. initData observes payWayListData before
 * asking MineViewModel to load it. Each emission replaces the adapter, and the ListView shows
 * tv_empty while it has no rows.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_pay_way.*

/**
 * 收款方式: the user's payee accounts.
 */
class PayWayActivity : BaseVMActivity<MineViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_pay_way

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { _, action, _ -> if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed() }
        lv_pay_way.emptyView = tv_empty
    }

    override fun initData() {
        viewModel.payWayListData.observe(this, Observer { list ->
            lv_pay_way.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, (list ?: emptyList()).map {
                val type = when (it.payeeType) {
                    1 -> "支付宝"
                    2 -> "微信"
                    else -> "银行卡"
                }
                "$type：${it.payeeAccount ?: ""}"
            })
        })
        viewModel.getPayWayData()
    }
}
