/*
 * Searches merchants by name and lists them in a single column with refresh and load-more paging,
 * but the request goes through BusinessViewModel and results arrive through the LiveData observed
 * in initData. The keyboard search stores the trimmed text and calls onRefresh, which resets
 * pageNum to 1 and calls onLoadmore to request that page. Each emitted list clears goodsList only
 * when pageNum is 1, is appended, and advances pageNum before the adapter redraws.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.model.bean.BusinessBean
import com.sysarel.appui.mvp.goods.HistoryContract
import com.sysarel.appui.mvp.goods.HistoryPresenter
import com.sysarel.appui.ui.adapter.BusinessListAdapter
import com.sysarel.appui.ui.adapter.SearchTypeAdapter
import com.sysarel.appui.ui.viewmodel.BusinessViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.activity_search.*

class SearchShopActivity : BaseVMActivity<BusinessViewModel>(), HistoryContract.IView,
    OnRefreshLoadmoreListener {


    private val latelyPresenter: HistoryPresenter by lazy {
        HistoryPresenter(this)
    }

    val latelyList = mutableListOf<String>()
    // Holds merchants; it backs goodsAdapter and is only changed in place.
    val goodsList = mutableListOf<BusinessBean>()
    lateinit var etSearch: EditText
    lateinit var typeEmptyView: TextView
    lateinit var latelyAdapter: SearchTypeAdapter
    lateinit var goodsAdapter: BusinessListAdapter
    var searchContent: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        initMyView()

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_search
    }


    override fun initData() {
        // The observer is tied to this activity's lifecycle, so results reach it only while the
        // activity is active.
        viewModel.bussinessListData.observe(this, Observer {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            // Load-more is finished after a 30 ms delay, while refresh is finished at once.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadmore(30)
            // Example: with pageNum 1 the list is cleared, the result added, and pageNum becomes
            // 2; the next load-more asks for page 2 and appends.
            if (pageNum == 1) {
                goodsList.clear()
            }
            pageNum++
            goodsList.addAll(it ?: arrayListOf())
            // Checked after appending, so the empty view is set only when no merchant has been
            // loaded at all.
            if (goodsList.size == 0) {
                goodsAdapter.setEmptyView(
                    com.sysarel.library.R.layout.empty_view,
                    findViewById<RecyclerView>(R.id.recyclerview).parent as ViewGroup?
                )
            }
            goodsAdapter.notifyDataSetChanged()
        })
    }

    private fun initMyView() {
        etSearch = findViewById(R.id.et_search)
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            finish()
        }
        // The search key of the keyboard searches the merchants by name from page 1.
        etSearch.setOnEditorActionListener { _, _, _ ->
            searchContent = etSearch.text.toString().trim()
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
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).also {
            // The layout is the same one the goods search uses; here the list padding is set to
            // zero and a linear, one-column layout is used.
            it.setPadding(0, 0, 0, 0)
        }.layoutManager = linearLayoutManager
        goodsAdapter = BusinessListAdapter(R.layout.item_business_list, goodsList)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = goodsAdapter
        // The whole tapped BusinessBean, found by position in goodsList, is handed to the detail
        // screen.
        goodsAdapter.setOnItemClickListener { adapter, view, position ->
            BusinessDetailActivity.intent(this, goodsList.get(position))

        }
    }


    /**
     * MVPView interface
     */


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

    // Holds the page to request next; the observer increments it after each result.
    private var pageNum = 1

    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNum = 1
        onLoadmore(refreshlayout)
    }

    // Merchants of every type ("0") whose name holds the search word.
    override fun onLoadmore(refreshlayout: RefreshLayout) {
        // An unset query is sent as an empty string.
        viewModel.getBusinessList("0", searchContent ?: "", pageNum)
    }

}
