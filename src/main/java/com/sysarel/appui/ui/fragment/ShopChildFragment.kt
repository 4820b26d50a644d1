/*
 * Shows one shop's goods as a paged list inside BaseRefreshFragment. initData reads the type and
 * shopId arguments and requests page 1 right away. refreshData asks for later pages or restarts at
 * page 1. Each result either replaces or extends the list that the adapter shows, and pageNum
 * moves forward after every response.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog

import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.starfire.R
import com.sysarel.appui.model.SearchModel
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.model.bean.GoodListBean
import com.sysarel.appui.model.bean.SearchBean
import com.sysarel.appui.mvpview.SearchView
import com.sysarel.appui.presenter.SearchPresenter
import com.sysarel.appui.ui.adapter.GoodsAdapter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.mvplib.fragment.BaseRefreshFragment

class ShopChildFragment :
    BaseRefreshFragment<SearchView, SearchModel, SearchPresenter>(),
    SearchView {

    /**
     * Assigned in initData, which must run before any loading callback.
     */
    private lateinit var loadingDialog: AppCompatDialog
    var type: Int = 0
    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    /**
     * Returning true turns on load-more in the base class.
     */
    override fun setLoadMoreEnable(): Boolean {
        return true
    }
    /**
     * Backing list for the adapter. onGoodsResult clears or appends to it in place.
     */
    val list : ArrayList<GoodBean> = ArrayList()

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_child;
    }


    override fun initData(savedInstanceState: Bundle?) {
        loadingDialog = LatteLoader.getLoading(context);

        // Missing arguments fall back to 0 and an empty shop id.
        type = arguments?.getInt("type")?:0
        shopId = arguments?.getString("shopId")?:""
        showEmptyView()
        when(type){

        }
        // pageNum is still 1 here, so this fetches the first page.
        presenter.getGoodListData("", shopId, pageNum)
    }

    override fun bindAdapter(): BaseQuickAdapter<*, *> {
        var adapter = GoodsAdapter(R.layout.item_good_home_product,list);
        adapter.setOnItemClickListener { _, _, _ -> };
        return adapter;
    }


    override fun onGoodsTypeResult(result: SearchBean?) {
    }

    /**
     * The next page to request. A response moves it from 1 to 2, a load-more then asks for page 2,
     * and a pull-down resets it to 1.
     */
    var pageNum = 1
    var shopId =""
    override fun refreshData(isDownRefresh: Boolean) {
        if (isDownRefresh) pageNum = 1
        presenter.getGoodListData("", shopId, pageNum);
    }


    override fun onGoodsResult(result: GoodListBean?) {
        // The list is cleared when page 1 arrives. pageNum is advanced even when the result or its
        // data is null.
        if (pageNum == 1) list.clear()
        pageNum++
        result?.data?.let { list.addAll(it) }
        if (ObjectUtils.isEmpty(list)){
            showEmptyView()
        }
        notifyDataChange()
    }

    override fun showLoading(tag: String?) {
        LatteLoader.showLoading(loadingDialog);
    }

    override fun hideLoading(tag: String?) {
        LatteLoader.dismissLoading(loadingDialog);
        finishRefresh()
    }

    /**
     * Errors stop the refresh spinner, and the list stays as it was.
     */
    override fun onErrorMsg(tag: String?, msg: String?) {
        finishRefresh()
    }



    companion object {
        /**
         * Stores type and shopId under the same keys that initData reads back.
         */
        fun newFragment(type: Int, shopId: String): ShopChildFragment {
            val args = Bundle()
            val fragment = ShopChildFragment()
            args.putInt("type", type)
            args.putString("shopId", shopId)
            fragment.arguments = args
            return fragment
        }
    }
}
