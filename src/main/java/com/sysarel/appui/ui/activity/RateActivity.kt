/*
 * Shows a rate screen with two tabs, each backed by its own fragment in a view pager, above a list
 * of rate records from CommentViewModel. initData starts the user-info and rate-list requests and
 * observes both results. The rate list fills a RecyclerView only when it has at least one record.
 * The title bar opens a text page or goes back, and changeData repeats the two requests so the
 * observers registered in initData can refresh the list.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.network.entity.RateListBean
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.adapter.RateAdapter
import com.sysarel.appui.ui.fragment.RateInFragment
import com.sysarel.appui.ui.fragment.RateOutFragment
import com.sysarel.appui.ui.viewmodel.CommentViewModel
import com.sysarel.appui.ui.widget.NoScorllViewPager
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class RateActivity : BaseVMActivity<CommentViewModel>() {
    private var adapter: RateAdapter? = null
    /**
     * Tab titles, kept index-aligned with fragmentList so the first title labels the first
     * fragment.
     */
    private val fragmentName: MutableList<String> = ArrayList()
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private var list: List<RateListBean.Record> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        fragmentName.add("转入")
        fragmentName.add("转出")

        fragmentList.add(RateInFragment.newInstance())
        fragmentList.add(RateOutFragment.newInstance())

        //创建适配器
        val vpAdapter: BaseFragmentAdapter = BaseFragmentAdapter(
            supportFragmentManager,
            fragmentList, fragmentName
        )
        val viewPager = findViewById<NoScorllViewPager>(R.id.viewpager)
        viewPager.adapter = vpAdapter
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        // TabLayout builds its tabs from the pager adapter's page titles, so the adapter must be
        // set on the pager before this call.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initData() {
        viewModel.getUserInfo()
        viewModel.getRateList()
        // The user-info result is observed with an empty body, so its value does not change this
        // screen.
        viewModel.userInfoData.observe(this, Observer { })
        viewModel.rateList.observe(this, Observer { t ->
            if (t.records.size > 0) {
                findViewById<TextView>(R.id.tv_size).visibility = View.VISIBLE
                findViewById<View>(R.id.v_size).visibility = View.VISIBLE
                // A new adapter is built for every non-empty emission, replacing the one from the
                // previous refresh.
                adapter = RateAdapter(R.layout.item_rate, t.records!!)
                findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                    LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        })
    }

    override fun setListener() {
        findViewById<CTitleBar>(R.id.titlebar).setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                // The right-hand title text opens TextWebActivity with the argument "1".
                TextWebActivity.intent(this@RateActivity, "1")
            }
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
    }

    /**
     * Callable from outside, for example by the tab fragments; it relies on the observers from
     * initData already being registered to show the new data.
     */
    fun changeData() {
        viewModel.getUserInfo()
        viewModel.getRateList()
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_rate
    }
}
