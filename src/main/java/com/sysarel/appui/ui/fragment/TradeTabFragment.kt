/*
 * Hosts five trade pages in a tabbed ViewPager and passes this tab's visibility down to the pages
 * that take it. The page list and the title list share one order. So the two DealFragments are 买入
 * and 出售, the two EntryOrdersFragments are the 挂单 tabs, and the record tab comes last.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nim.starfire.R
import com.sysarel.appui.app.ARouterPath
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.viewmodel.NoViewModel
import kotlinx.android.synthetic.main.fragment_trade_tab.*

/**
 * MainActivity's trading tab: the market (buy, sell), publishing orders and the trade records, with
 * the acceptance market behind "承兑". The pages load when this tab is shown (parentShowStatus).
 */
class TradeTabFragment : BaseVMFragment<NoViewModel>() {

    private val pages = mutableListOf<Fragment>(
        DealFragment.newFragment(2),
        DealFragment.newFragment(1),
        EntryOrdersFragment.newFragment(1),
        EntryOrdersFragment.newFragment(2),
        TradeRecordTabFragment.newFragment()
    )

    override fun getLayoutRes(): Int = R.layout.fragment_trade_tab

    override fun initView(savedInstanceState: Bundle?) {
        viewpager.adapter = BaseFragmentAdapter(childFragmentManager, pages, mutableListOf("买入", "出售", "挂单出售", "挂单收购", "交易记录"))
        // Keeps all five pages alive, with four off screen, so switching tabs never tears a page
        // down.
        viewpager.offscreenPageLimit = pages.size - 1
        tabs.setupWithViewPager(viewpager)
        tv_acceptance.click { ARouter.getInstance().build(ARouterPath.ACCEPTANCE).navigation(context) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the DealFragment and TradeRecordTabFragment pages get parentShowStatus; the two
        // EntryOrdersFragment pages are skipped.
        pages.forEach {
            (it as? DealFragment)?.parentShowStatus(isVisibleToUser)
            (it as? TradeRecordTabFragment)?.parentShowStatus(isVisibleToUser)
        }
    }
}
