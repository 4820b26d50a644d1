/*
 * Searches goods by keyword within the partition given in the start intent and shows the results
 * in a two-column grid with pull-to-refresh and load-more paging. The keyboard search action
 * stores the trimmed query and calls onRefresh, which resets pageNum to 1 and hands off to
 * onLoadmore, the one place that asks GoodListPresenter for a page. Results come back through
 * onGoodListSuccess, which clears goodsList only for the first page, appends the new items,
 * advances pageNum and redraws the adapter that shares goodsList.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.mvp.goods.GoodListContract
import com.sysarel.appui.mvp.goods.GoodListPresenter
import com.sysarel.appui.mvp.goods.HistoryContract
import com.sysarel.appui.mvp.goods.HistoryPresenter
import com.sysarel.appui.mvpview.SearchView
import com.sysarel.appui.presenter.SearchPresenter
import com.sysarel.appui.ui.adapter.GoodsAdapter
import com.sysarel.appui.ui.adapter.SearchTypeAdapter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.mvplib.activity.MvpActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : MvpActivity<SearchView, SearchPresenter>(), GoodListContract.IView,
    HistoryContract.IView, OnRefreshLoadmoreListener {

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    // Built on first use, so the first search or load-more creates it, with this activity passed
    // in as its view.
    private val presenter: GoodListPresenter by lazy {
        GoodListPresenter(this)
    }

    private val latelyPresenter: HistoryPresenter by lazy {
        HistoryPresenter(this)
    }

    companion object {
        /**
         * classifyId may be null; initView copies it into partitionId, which is sent unchanged
         * with every goods request.
         */
        fun startIntent(context: Context, classifyId: String?) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("classifyId", classifyId)
            context.startActivity(intent)
        }
    }

    val latelyList = mutableListOf<String>()
    // Shared by reference with goodsAdapter, so it is changed in place and never reassigned; the
    // click handler also reads tapped items from it.
    val goodsList = arrayListOf<GoodBean>()
    lateinit var typeEmptyView: TextView
    lateinit var latelyAdapter: SearchTypeAdapter
    lateinit var goodsAdapter: GoodsAdapter
    // Null until the first keyboard search; onLoadmore sends an empty string in that case.
    var searchContent: String ?= null
    private var loadingdialog: AppCompatDialog? = null
    private var partitionId: String? = null

    override fun initLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_search
    }

    override fun initView(savedInstanceState: Bundle?) {
        partitionId = intent.getStringExtra("classifyId")
        setStatusBarHeightPadding()
        initMyView()
    }


    override fun initData(savedInstanceState: Bundle?) {
    }

    private fun initMyView() {
        loadingdialog = LatteLoader.getLoading(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }
        // The search key of the keyboard searches from page 1.
        et_search.setOnEditorActionListener { _, _, _ ->
            searchContent = et_search.text.toString().trim()
            onRefresh(refreshLayout)
            true
        }
        initGoodsList()
        initRefreshLayout()

    }

    private fun initRefreshLayout() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.setOnRefreshLoadmoreListener(this)
    }

    private fun initGoodsList() {
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        goodsAdapter = GoodsAdapter(R.layout.item_good, goodsList)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = goodsAdapter
        // The position indexes goodsList directly, which matches the adapter because the adapter
        // was built on that same list.
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            GoodDetailActivity.intent(this, goodsList.get(position).id)

        }
    }

    override fun onGoodsTypeResult(result: MutableList<String>) {
        latelyList.clear()
        latelyList.addAll(result)
        if (latelyList.size == 0) {
            latelyAdapter.setEmptyView(typeEmptyView)
        }
        latelyAdapter.notifyDataSetChanged()

    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onFailure() {

    }

    // Page number of the next request, not of the last loaded one, since onGoodListSuccess
    // advances it after each result.
    private var pageNum = 1

    // Resetting to 1 makes the next result replace the list instead of being appended to it.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNum = 1
        onLoadmore(refreshlayout)
    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        presenter.getGoodListData(partitionId, searchContent ?: "", pageNum)
    }

    // Example: a search requests page 1, and its result clears the list, appends, and sets pageNum
    // to 2; pulling up then requests page 2, whose items are appended, and pageNum becomes 3. Both
    // the refresh and the load-more animations are ended here, whichever one started the request.
    override fun onGoodListSuccess(goods: MutableList<GoodBean>?, hasNextPage: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadmore()
        if (pageNum == 1) {
            goodsList.clear()
        }
        pageNum++
        goodsList.addAll(goods ?: arrayListOf())
        // Checked after appending, so it reflects the whole list and not just this page.
        if (goodsList.size == 0) {
            goodsAdapter.setEmptyView(
                com.sysarel.library.R.layout.empty_view,
                findViewById<RecyclerView>(R.id.recyclerview).parent as ViewGroup?
            )
        }
        goodsAdapter.notifyDataSetChanged()
    }
}
