/*
 * Pairs the request for one page of the merchant's own goods with the callback that receives them.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.mvp.BaseView

class GoodMoreListContract {

    interface Presenter {
        fun getMyGoodsList(pageNum: Int)
    }

    interface IView : BaseView {
        fun onGoodMoreListSuccess(data: List<GoodBean>?)
    }
}
