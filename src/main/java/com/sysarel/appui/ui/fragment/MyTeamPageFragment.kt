/*
 * Pages through team members of one type from MineViewModel. Every request uses pageNo. Each reply
 * that carries data appends its records, moves pageNo on by one and records whether more pages
 * exist. The same observer then closes whichever refresh-layout gesture is running. A pull-down
 * resets the page, the list and the no-more state before asking for page 1 again.
 */
package com.sysarel.appui.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.model.bean.TeamBean
import com.sysarel.appui.ui.adapter.TeamAdapter
import com.sysarel.appui.ui.viewmodel.MineViewModel

/**
 * One tab of my team: the members who are verified (type 1) or not (type 0), page by page; pull
 * down to reload, up for more. The phone icon dials the member.
 */
class MyTeamPageFragment : BaseVMFragment<MineViewModel>() {
    companion object {

        fun newInstance(type: Int): MyTeamPageFragment {
            val fragment = MyTeamPageFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    private val type by lazy { arguments?.getInt("type", 1) ?: 1 }
    /**
     * The next page to request. Only a reply with data advances it, so a failed page is asked for
     * again on the next pull-up.
     */
    private var pageNo = 1
    private var hasNextPage = true
    private val items = ArrayList<TeamBean>()
    private val adapter by lazy { TeamAdapter(R.layout.item_team, items) }

    override fun getLayoutRes(): Int = R.layout.fragment_my_team_page

    override fun initView(savedInstanceState: Bundle?) {
        val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener {
            pageNo = 1
            items.clear()
            // Clears any earlier no-more-data state, so pull-up works again after a reload.
            it.resetNoMoreData()
            viewModel.getTeamList(pageNo, type)
        }
        // Asks for pageNo, which the last reply with data has already advanced.
        refreshLayout.setOnLoadmoreListener { viewModel.getTeamList(pageNo, type) }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setEmptyView(layoutInflater.inflate(com.sysarel.library.R.layout.empty_view, null))
        recyclerView.adapter = adapter
        // Any registered child click in a row dials that row's customerPhone. Which child views
        // raise the click is set in TeamAdapter.
        adapter.setOnItemChildClickListener { _, _, position ->
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + items[position].customerPhone)))
        }
    }

    override fun initData() {
        viewModel.teamMemberData.observe(viewLifecycleOwner, Observer { bean ->
            bean.data?.let {
                items.addAll(it.records)
                // With current 2 and pages 3 there is another page; at current 3 of 3, hasNextPage
                // turns false.
                hasNextPage = it.current < it.pages
                pageNo++
                adapter.notifyDataSetChanged()
            }
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
                // This runs even when the reply has no data. A load-more reply ends the load, with
                // or without the no-more state. A refresh reply only ends the refresh.
                if (isLoading) {
                    if (hasNextPage) finishLoadmore() else finishLoadmoreWithNoMoreData()
                } else if (isRefreshing) {
                    finishRefresh()
                }
            }
        })
        viewModel.getTeamList(pageNo, type)
    }
}
