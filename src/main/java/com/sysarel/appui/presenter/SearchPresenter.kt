/*
 * Searches goods by name, optionally within one shop, through the NetWorkUtil builder with the
 * view as its root, and hands the returned list to the view wrapped in a GoodListBean.
 */
package com.sysarel.appui.presenter

import com.sysarel.appui.app.ApiService
import com.sysarel.appui.model.SearchModel
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.model.bean.GoodListBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvpview.SearchView
import com.sysarel.library.net.NetListener
import com.sysarel.library.net.NetUtils
import com.sysarel.library.net.NetWorkUtil
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.BaseMvpPresenter

class SearchPresenter : BaseMvpPresenter<SearchView, SearchModel>() {
    override fun setModel(): SearchModel = SearchModel()

    /** One page of the goods whose name holds the keyword, of one shop when shopId is given. */
    fun getGoodListData(keyword: String, shopId: String = "", pageNum: Int = 1) {
        // The paging values go in as strings; the limit is always 20 rows.
        val map = hashMapOf("token" to PreferenceCache.getToken(), "goodsName" to keyword,
            "page" to pageNum.toString(), "limit" to "20")
        // A blank shopId leaves the key out, so the search is not limited to one shop.
        if (shopId.isNotEmpty()) map["shopId"] = shopId
        NetWorkUtil.Builder<BaseBean<List<GoodBean>>>()
            .rootView(view)
            .observable(NetUtils.createApi(ApiService::class.java).getGoodMoreList(map))
            .listener(object : NetListener<BaseBean<List<GoodBean>>> {
                override fun onResult(tag: String?, result: BaseBean<List<GoodBean>>) {
                    // The list is passed on unchanged inside a new GoodListBean.
                    view.onGoodsResult(GoodListBean(result.data))
                }

                override fun onError(tag: String?, code: Int) {
                }
            }).build().post()
    }
}
