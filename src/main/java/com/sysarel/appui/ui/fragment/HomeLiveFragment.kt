/*
 * Shows a two-column staggered grid of items loaded page by page from VideoViewModel, and opens
 * AudienceActivity when one of the first four positions is tapped. initView sets up the layout
 * manager, scroll listener and adapter, and initData then observes homeVideosData and requests a
 * page. Each page that arrives has its records wrapped in HomeVideoBean and appended to urlList,
 * which the adapter shares, and then pageNum advances.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.network.entity.HomeVideoBean
import com.sysarel.appui.ui.adapter.LiveListAdapter
import com.sysarel.appui.ui.live.AudienceActivity
import com.sysarel.appui.ui.viewmodel.VideoViewModel
import kotlinx.android.synthetic.main.fragment_home_lives.*

class HomeLiveFragment : BaseVMFragment<VideoViewModel>() {

    // The adapter is built over this same list, so the grid only changes when this list is cleared
    // or added to and notifyDataSetChanged follows.
    private val urlList = mutableListOf<HomeVideoBean>()
    private val adapter by lazy {
        LiveListAdapter(R.layout.item_home_live, urlList)
    }
    /** Made with each view, since a layout manager serves one list. */
    private lateinit var layoutManager: StaggeredGridLayoutManager
    private var hasMoreVideoData = true
    // Starts at 1 and grows by one for each page received, so it also tells the observer which
    // pages have already been shown.
    private var pageNum = 1
    private var pageSize = 20
    private var type = 3

    companion object {

        fun newInstance(
        ): HomeLiveFragment {
            return HomeLiveFragment().apply {
                // The Bundle is empty, so arguments is non-null but carries no values.
                arguments = Bundle()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // On each scroll state change the manager reassigns items to columns, which can
                // close gaps left by items of differing heights.
                layoutManager.invalidateSpanAssignments()
            }
        })
        recyclerView.adapter = adapter
        // Each of the first four items opens a fixed live room
        adapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                // Positions 4 and above match no branch, so tapping them does nothing.
                0 -> {
                    context?.let { AudienceActivity.start(it, "175825127") }
                }
                1 -> {
                    context?.let { AudienceActivity.start(it, "177532221") }

                }
                2 -> {
                    context?.let { AudienceActivity.start(it, "177381365") }
                }
                3 -> {
                    context?.let { AudienceActivity.start(it, "177226978") }
                }
            }
        }
        refreshLayout.setOnRefreshListener {
        }
        refreshLayout.setOnLoadmoreListener {
        }
    }

    override fun initData() {
        super.initData()
        // With null data the guard compares pageNum with itself and goes on. For example, once
        // page 1 arrives pageNum becomes 2, and a redelivered reply with current 1 gives 1 < 2, so
        // it returns early.
        viewModel.homeVideosData.observe(this) {
            // A page already shown, handed again to the observer of a view made anew, is skipped.
            if ((it?.data?.current ?: pageNum) < pageNum) return@observe
            hasMoreVideoData = false
            it?.let { baseBean ->
                baseBean.data?.let { bean ->
                    if (pageNum == 1) {
                        // Only the first page clears the list, so every later page is appended
                        // after the earlier ones.
                        urlList.clear()
                    }
                    // For example, current 2 of 3 pages gives true, and current 3 of 3 gives
                    // false.
                    hasMoreVideoData = bean.current < bean.pages
                    bean.records.forEach {worksBean ->
                        val homeVideoBean = HomeVideoBean()
                        homeVideoBean.videoBean = worksBean
                        urlList.add(homeVideoBean)
                    }
                    pageNum++
                    adapter.notifyDataSetChanged()
                }

            }
        }
        viewModel.selWorksList(pageNum, pageSize, type)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_lives
    }

}
