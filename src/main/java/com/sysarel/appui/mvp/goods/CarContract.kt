/*
 * Declares the cart screen's presenter operations and the view callbacks that report each one's
 * success.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.model.bean.GoodCarBean
import com.sysarel.appui.mvp.BaseView

class CarContract {

    interface Presenter{
        fun getCarList()
        fun modifyCar(id:String,shopId:String,productNum:Int,symbol: String) //修改购物车(+/-)
        fun deleteCar(ids:String)//删除购物车
    }

    interface IView:BaseView{
        /**
         * The list can be null because CarPresenter passes the response data through unchanged.
         */
        fun onCarListSuccess(carsBean: List<GoodCarBean>?)
        fun onModifyCarSuccess()
        fun onDelCarSuccess()
    }


}
