/*
 * Fetches one page of goods whose names hold a word, optionally within one category, and hands the
 * rows plus a guess at whether another page exists to the view.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.library.utils.PreferenceCache

class GoodListPresenter(private val view: GoodListContract.IView) : GoodListContract.Presenter {

    override fun getGoodListData(classifyId: String?, goodsName: String, pageNum: Int) {
        val map = hashMapOf("token" to PreferenceCache.getToken(), "goodsName" to goodsName,
            "page" to pageNum.toString(), "limit" to PAGE_SIZE.toString())
        // A null or empty category leaves the key out, so the query spans every category.
        if (!classifyId.isNullOrEmpty()) map["classifyId"] = classifyId
        http(Client.create().getGoodMoreList(map), view) {
            onSuccess {
                // A full page means there may be another one.
                view.onGoodListSuccess(it.data?.toMutableList(), (it.data?.size ?: 0) >= PAGE_SIZE)
            }
        }
    }

    companion object {
        /**
         * Rows asked per page, and also the test for more pages: 20 rows back reports a next page,
         * 19 reports none.
         */
        const val PAGE_SIZE = 20
    }
}
