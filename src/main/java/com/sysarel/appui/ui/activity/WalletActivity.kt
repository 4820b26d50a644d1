/*
 * Sets up the wallet pager. It has three MyWalletFragment pages for the USDT, coin and score
 * types, then a financial-management page and a welfare page, with tab titles paired by index in
 * BaseFragmentAdapter. The title bar's left button goes back, and its right text opens
 * RateActivity.
 */
package com.sysarel.appui.ui.activity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.fragment.FinancialManagementFragment
import com.sysarel.appui.ui.fragment.MyWalletFragment
import com.sysarel.appui.ui.fragment.WelfareFragment
import com.sysarel.library.utils.IntentUtils
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * The wallet: one page per asset, USDT, MXB and 萌星, then the financial-management and welfare
 * records; the title bar's 费率 opens the rates.
 */
class WalletActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_wallet

    override fun initData() {
        val pages = mutableListOf<Fragment>(
            MyWalletFragment.newInstance(MyWalletFragment.TYPE_USDT),
            MyWalletFragment.newInstance(MyWalletFragment.TYPE_COIN),
            MyWalletFragment.newInstance(MyWalletFragment.TYPE_SCORE),
            FinancialManagementFragment.newInstance(),
            WelfareFragment.newInstance()
        )
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // With five pages a limit of 4 puts every page in range from any tab, so all are kept and
        // none is rebuilt when tabs switch.
        viewPager.offscreenPageLimit = pages.size - 1
        // The title list must match pages in order and length, because getPageTitle looks up
        // titles by page position.
        viewPager.adapter = BaseFragmentAdapter(supportFragmentManager, pages, mutableListOf("USDT", "MXB", "萌星", "理财", "福利"))
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        findViewById<CTitleBar>(R.id.titlebar).setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) IntentUtils.startActivity(RateActivity::class.java)
        }
    }
}
