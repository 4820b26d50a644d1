/*
 * Requests one page of the signed-in merchant's own goods and passes the list, which may be null,
 * straight to the view.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.library.utils.PreferenceCache

class GoodMoreListPresenter(private val view: GoodMoreListContract.IView) : GoodMoreListContract.Presenter {

    /**
     * The goods the signed-in merchant published, on sale or not, 15 a page.
     */
    override fun getMyGoodsList(pageNum: Int) {
        // The page size is fixed at 15 here, apart from GoodListPresenter's PAGE_SIZE of 20.
        val map = mapOf("token" to PreferenceCache.getToken(), "page" to "$pageNum", "limit" to "15")
        http(Client.create().getMyGoodsList(map), view) {
            onSuccess {
                view.onGoodMoreListSuccess(it.data)
            }
        }
    }
}
