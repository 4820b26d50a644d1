/*
 * Hosts three BusinessOrderFragment pages in a view pager with a linked tab strip. Each title in
 * list pairs by index with the fragment built from the matching status argument. An
 * offscreenPageLimit of 2 keeps both other pages alive from any tab, so all three stay loaded
 * while switching.
 */
package com.sysarel.appui.ui.activity

import androidx.fragment.app.Fragment
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.fragment.BusinessOrderFragment
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_business_order.*

class BusinessOrderActivity : BaseActivity() {

    override fun initData() {
        initMyView()
    }

    private fun initMyView() {
        titlebar.centerTextView.text = "商家订单"
        val list = mutableListOf<String>()
        list.add("待发货")
        list.add("已发货")
        list.add("已完成")
        val listFragment = mutableListOf<Fragment>()
        // The order here must match the titles above, or tabs will show the wrong pages.
        listFragment.add(BusinessOrderFragment.newInstance(2))
        listFragment.add(BusinessOrderFragment.newInstance(3))
        listFragment.add(BusinessOrderFragment.newInstance(4))
        val adapter = BaseFragmentAdapter(supportFragmentManager, listFragment, list)
        viewpager.adapter = adapter
        viewpager.offscreenPageLimit = 2
        tabs.setupWithViewPager(viewpager)

        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_business_order
    }
}
