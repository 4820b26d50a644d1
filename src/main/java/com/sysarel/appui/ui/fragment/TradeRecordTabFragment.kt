/*
 * Hosts three TradeRecordsFragment pages in a ViewPager with matching tabs, one per order type,
 * and passes its own visibility down to them. When this fragment becomes visible, or a containing
 * screen calls parentShowStatus, each child gets parentShowStatus so it can decide whether to
 * load.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.viewmodel.DealViewModel
import kotlinx.android.synthetic.main.fragment_trade_record_tab.*

/**
 * 功能描述:交易记录
 */
class TradeRecordTabFragment : BaseVMFragment<DealViewModel>(){


    // Last value from setUserVisibleHint; it limits what parentShowStatus forwards.
    private var isShowing=false
    companion object {
        fun newFragment():TradeRecordTabFragment{
             return TradeRecordTabFragment()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initMyView()

    }


    val fragmentName: MutableList<String> = mutableListOf()
    // Kept in the same order as fragmentName, since the adapter pairs titles and pages by index.
    val fragmentList: MutableList<Fragment> = mutableListOf()

    private fun initMyView() {

        fragmentName.add("我的订单")
        fragmentName.add("交易订单")
        fragmentName.add("申诉订单")

        // 订单类型:1 我的订单,2 交易订单,4 申诉订单
        fragmentList.add(TradeRecordsFragment.newFragment(1))
        fragmentList.add(TradeRecordsFragment.newFragment(2))
        fragmentList.add(TradeRecordsFragment.newFragment(4))
        viewpager.adapter =  BaseFragmentAdapter(childFragmentManager,fragmentList,fragmentName)
        // With three pages, a limit of 2 keeps every child alive whichever tab is selected.
        viewpager.offscreenPageLimit=2

        tabs.setupWithViewPager(viewpager)

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShowing=isVisibleToUser

        // Only a visible state is pushed down; becoming hidden leaves each child's parent flag
        // unchanged.
        if (isShowing){
        fragmentList.forEach {it->
            if (it is TradeRecordsFragment){
                it.parentShowStatus(isShowing)
            }
        }
        }


    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_trade_record_tab
    }


    fun parentShowStatus(isShow: Boolean) {
        fragmentList.forEach {it->
            if (it is TradeRecordsFragment){
                // A child counts its parent as shown only if the caller says so and this fragment
                // is itself visible.
                it.parentShowStatus(isShow&&isShowing)
            }
        }
    }
}
