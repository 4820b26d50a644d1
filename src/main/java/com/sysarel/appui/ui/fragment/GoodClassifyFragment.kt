/*
 * Loads one category's goods page by page into a two-column grid. initObject wires the grid and
 * the refresh layout and asks the presenter for page 1. Pulling down reloads page 1, and pulling
 * up asks for the page after the last one requested. The presenter's reply lands in
 * onGoodListSuccess, which replaces the list on page 1 and appends to it otherwise. hideLoading,
 * also used on failure, stops both refresh indicators.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.netease.nim.starfire.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.sysarel.appui.base.BaseFragment
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.mvp.goods.GoodListContract
import com.sysarel.appui.mvp.goods.GoodListPresenter
import com.sysarel.appui.ui.activity.GoodDetailActivity
import com.sysarel.appui.ui.adapter.GoodsAdapter
import kotlinx.android.synthetic.main.fragment_good_classify.*

/**
 * The goods of one category tab: typeId "0" lists the whole category classifyId, another typeId
 * that sub-category. A tap opens the detail.
 */
class GoodClassifyFragment : BaseFragment(), GoodListContract.IView, OnRefreshLoadmoreListener {

    private val presenter by lazy { GoodListPresenter(this) }
    private val goods = arrayListOf<GoodBean>()
    private val adapter by lazy { GoodsAdapter(R.layout.item_good, goods) }
    // Holds the page last asked for. onGoodListSuccess reads it to choose between clearing and
    // appending, so load sets it before the request goes out.
    private var pageNum = 1

    override fun getLayoutRes() = R.layout.fragment_good_classify

    override fun initObject() {
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshLoadmoreListener(this)
        load(1)
    }

    override fun setListener() {
        // goods here is the field list the adapter shows, so the clicked position maps straight to
        // its item.
        adapter.setOnItemClickListener { _, _, position -> GoodDetailActivity.intent(requireContext(), goods[position].id) }
    }

    private fun load(page: Int) {
        pageNum = page
        val typeId = arguments?.getString("typeId")
        // typeId "0" queries by classifyId instead. For example, typeId "0" with classifyId "7"
        // asks for "7", while typeId "12" asks for "12". The second argument is always sent empty.
        presenter.getGoodListData(if (typeId == "0") arguments?.getString("classifyId") else typeId, "", page)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) = load(1)

    // This advances from the last requested page, so page 3 follows page 2 even before page 2's
    // reply has arrived.
    override fun onLoadmore(refreshlayout: RefreshLayout) = load(pageNum + 1)

    override fun onGoodListSuccess(goods: MutableList<GoodBean>?, hasNextPage: Boolean) {
        // A page replaced while its request was out has no view left: its reply is dropped.
        refreshLayout ?: return
        if (pageNum == 1) this.goods.clear()
        this.goods.addAll(goods ?: arrayListOf())
        // Pull-up is turned off once the reply says there is no further page.
        refreshLayout.setEnableLoadmore(hasNextPage)
        if (this.goods.isEmpty()) {
            // The empty view is set only when the list is still empty after the reply has been
            // merged.
            adapter.setEmptyView(com.sysarel.library.R.layout.empty_view, recyclerView.parent as ViewGroup)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadmore()
    }

    override fun onFailure() = hideLoading()

    companion object {
        fun newFragment(typeId: String, classifyId: String): Fragment = GoodClassifyFragment().apply {
            arguments = Bundle().apply {
                putString("typeId", typeId)
                putString("classifyId", classifyId)
            }
        }
    }
}
