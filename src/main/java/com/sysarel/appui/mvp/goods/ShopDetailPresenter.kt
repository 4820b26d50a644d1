/*
 * Loads a shop's home page with the current token and forwards the result, which may be null,
 * unchanged to the view.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.library.utils.PreferenceCache

class ShopDetailPresenter(private val view: ShopDetailContract.IView) : ShopDetailContract.Presenter {

    override fun getShopDetailData(shopId: String) {
        http(Client.create().getShopDetailData(PreferenceCache.getToken(), shopId), view) {
            onSuccess { view.onShopDetailSuccess(it.data) }
        }
    }
}
