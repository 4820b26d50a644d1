/*
 * Declares the add-to-cart call and its success callback. AddCarPresenter reports to IAddCarView,
 * not to the empty IView.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.mvp.BaseView

class ShopCarContract {
    interface Presenter {
        fun addCar(id:String,shopId:String,productNum:Int,symbol: String) //添加进购物车
    }
    interface IView : BaseView{
    }
    interface IAddCarView : BaseView {
        fun onAddCarSuccess()
    }
}
