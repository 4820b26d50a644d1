/*
 * Shows the user's partner level and the levels on offer. initData registers all observers and
 * then loads the user info, the current level and the level list. Tapping a level opens a
 * PayFragment showing its name and price. The entered password, the level's agentId and areaId go
 * to MineViewModel.upgradePartner. Its result is toasted and the current level is reloaded.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_upgrade_partner.*

/**
 * 升级合伙人: the user's partner level and the levels on offer; a level is bought for the user's
 * area with the pay password.
 */
class UpgradeParnerActivity : BaseVMActivity<MineViewModel>() {

    private var partners: List<MineViewModel.PartnerBean> = emptyList()
    // Parsed from the user info's areaId; it stays 0 until that info arrives, or if the text is
    // not a number.
    private var areaId = 0

    override fun getLayoutResId(): Int = R.layout.activity_upgrade_partner

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { _, action, _ -> if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed() }
        lv_partner.setOnItemClickListener { _, _, position, _ ->
            val partner = partners[position]
            val payFragment = PayFragment()
            payFragment.arguments = Bundle().apply {
                // The prompt under "extra_content": a level named Gold priced 100 reads
                // 升级为Gold，需支付100 USDT.
                putString("extra_content", "升级为${partner.agentName}，需支付${partner.agentPrice} USDT")
            }
            payFragment.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
                override fun onInputFinish(password: String?) {
                    // The dialog is closed before the request is sent; a null password is sent as
                    // an empty string.
                    payFragment.dismiss()
                    viewModel.upgradePartner(partner.agentId, areaId, password ?: "")
                }
            })
            payFragment.show(supportFragmentManager, "pay")
        }
    }

    override fun initData() {
        viewModel.userInfoData.observe(this, Observer { areaId = it?.areaId?.toIntOrNull() ?: 0 })
        viewModel.myPartnerData.observe(this, Observer {
            val name = it.data?.agentName
            // A null or empty level name shows 暂无.
            tv_current.text = "当前等级：" + if (name.isNullOrEmpty()) "暂无" else name
        })
        viewModel.partnerListData.observe(this, Observer {
            partners = it.data ?: emptyList()
            lv_partner.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                partners.map { partner -> "${partner.agentName}  ${partner.agentPrice} USDT" })
        })
        viewModel.upgradePartnerResult.observe(this, Observer {
            toast(it.msg)
            viewModel.getCurrentPartner()
        })
        viewModel.getUserInfo()
        viewModel.getCurrentPartner()
        viewModel.getPartnerList()
    }
}
