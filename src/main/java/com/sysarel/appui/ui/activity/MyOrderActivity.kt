/*
 * Builds a tabbed pager of order lists: five titled tabs, each backed by a MyOrderFragment that is
 * given a status number starting at 1.
 */
package com.sysarel.appui.ui.activity

import androidx.fragment.app.Fragment
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.fragment.MyOrderFragment
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_order.*

/**
 * 我的订单: the host of the MyOrderFragment pages, one per status as MyOrderAdapter names them.
 */
class MyOrderActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_my_order

    override fun initData() {
        val titles = mutableListOf("待支付", "待发货", "已发货", "已完成", "已取消")
        // Index it gets it + 1, so 待支付 is 1 and 已取消 is 5. A new title must go at the index that
        // matches its status number.
        val pages = MutableList<Fragment>(titles.size) { MyOrderFragment.newInstance(it + 1) }
        viewpager.adapter = BaseFragmentAdapter(supportFragmentManager, pages, titles)
        // With five pages a limit of 4 puts every page in range from any tab, so all of them are
        // kept and none is rebuilt when tabs switch.
        viewpager.offscreenPageLimit = titles.size - 1
        tabs.setupWithViewPager(viewpager)
        titlebar.setListener { _, action, _ -> if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed() }
    }
}
