/*
 * Shows the user's team screen: a title bar, a summary of level names and counts, and two pages of
 * team members. `initView` builds the pages. `TeamPageAdapter` pairs each page fragment with the
 * title at the same index, and the tab strip takes its labels from that adapter. `initData`
 * registers an observer on the view model's team data before asking for it. Each result fills the
 * summary views.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.fragment.MyTeamPageFragment
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_team.*
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 我的团队
 */
class TeamActivity : BaseVMActivity<MineViewModel>() {
    /**
     * Serves fragments and titles by position, so the title list must be at least as long as the
     * fragment list, or `getPageTitle` throws for the extra pages.
     */
    class TeamPageAdapter(
        fm: FragmentManager,
        list: List<Fragment>,
        titleList: List<String>
    ) : FragmentPagerAdapter(fm) {
        private var mList: List<Fragment> = list
        private var mTitleList: List<String> = titleList
        override fun getItem(position: Int): Fragment = mList[position]
        override fun getCount(): Int = mList.size
        override fun getPageTitle(position: Int): CharSequence? {
            return mTitleList[position]
        }
    }
    /**
     * Filled once in `initView`. Its order decides which title each page gets.
     */
    private val fmList = ArrayList<Fragment>()
    private val titleList by lazy {
        listOf(
            getString(R.string.verified),
            getString(R.string.unverified)
        )
    }
    /**
     * Keeps at most four decimals and drops trailing zeros. With the floor rounding set in
     * `initView`, 12.34567 becomes "12.3456" and 3.0 becomes "3".
     */
    val decimalFormat = DecimalFormat("0.####")
    override fun getLayoutResId(): Int {
        return R.layout.activity_team
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Without this the format keeps `DecimalFormat`'s default half-even rounding, so 12.34567
        // would show as "12.3457".
        decimalFormat.roundingMode = RoundingMode.FLOOR
        titlebar.centerTextView.setTextColor(
            ContextCompat.getColor(
                this, R.color.white
            )
        )
        titlebar.setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) { //返回
                onBackPressed()
            }
        }
        // The page built with 1 goes first, so it sits under the first title (`verified`). The
        // page built with 0 sits under the second (`unverified`).
        fmList.add(MyTeamPageFragment.newInstance(1))
        fmList.add(MyTeamPageFragment.newInstance(0))
        viewPager.adapter = TeamPageAdapter(supportFragmentManager,fmList,titleList)
        // Tab labels come from the adapter's `getPageTitle`.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initData() {
        viewModel.teamData.observe(this){
            // A null response or null `data` leaves every summary view unchanged. Missing level
            // names fall back to "LV0" or "--".
            it?.data?.apply {
                personalLevel.text="个人等级："+(this.levelName?:"LV0")
                hostLevel.text="主播等级："+(this.anchorName?:"--")
                partnerLevel.text="合伙人等级："+(this.agentName?:"--")
                pow.text=this.teamAuthNum.toString()
                pushDirectNum.text=this.salfAuthNum.toString()
                leaguePow.text=this.minPower.run {
                    decimalFormat.format(this)
                }
            }
        }
        // The request is made after the observer is in place, so the result updates the views.
        viewModel.getMyTeamData()
    }
}
