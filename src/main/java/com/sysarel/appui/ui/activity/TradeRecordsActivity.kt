/*
 * Shows two tabs of trade records over a view pager, each a `TradeRecordsFragment` built with 1 or
 * 2. `initView` builds the pager, the tabs and the back handling. `initData` does nothing.
 * `setCheckIndex` lets code holding this activity switch the visible tab without animation.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.fragment.TradeRecordsFragment
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.library.utils.IntentUtils
import com.sysarel.mvplib.widget.CTitleBar
import kotlinx.android.synthetic.main.activity_my_trade.*

class TradeRecordsActivity : BaseVMActivity<DealViewModel>() {
    companion object{
        fun intent(context: Context){
            IntentUtils.startActivity(Intent(context,TradeRecordsActivity::class.java))
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_trade
    }

    override fun initView(savedInstanceState: Bundle?) {
        initMyView()
    }

    override fun initData() {
    }

    private fun initMyView() {
        // The titles are added in the same order as the fragments below, so the fragment built
        // with 1 gets "我的订单" and the one built with 2 gets "交易订单".
        val titleList = ArrayList<String>()
        titleList.add("我的订单")
        titleList.add("交易订单")
        val fragmentList:MutableList<Fragment> = java.util.ArrayList()
        fragmentList.add( TradeRecordsFragment.newFragment(1))
        fragmentList.add(TradeRecordsFragment.newFragment(2))
        val fragmentAdapter = BaseFragmentAdapter(supportFragmentManager,fragmentList,titleList)
        viewpager.adapter = fragmentAdapter
        // With only two pages, a limit of 1 keeps the page beside the current one alive, so both
        // fragments stay created while swiping.
        viewpager.offscreenPageLimit = 1
        tabs.setupWithViewPager(viewpager)
        titlebar.setListener { _, action, _ ->
            if (action == CTitleBar.ACTION_LEFT_BUTTON) { //返回
                onBackPressed()
            }
        }
    }

    // Moves the pager without animation, then selects the matching tab. `getTabAt` gives null for
    // an index with no tab, and the selection is then skipped.
    fun setCheckIndex(index:Int){
        this.viewpager.setCurrentItem(index,false)
        this.tabs.getTabAt(index)?.select()
    }
}
