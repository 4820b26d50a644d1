/*
 * Pairs the request for a shop's detail by id with the callback that receives it.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.mvp.BaseView

class ShopDetailContract {

    interface Presenter {
        fun getShopDetailData(shopId: String)
    }

    interface IView : BaseView {
        fun onShopDetailSuccess(shopBean: ShopDetailBean?)
    }
}
