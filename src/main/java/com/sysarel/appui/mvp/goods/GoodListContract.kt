package com.sysarel.appui.mvp.goods

import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.mvp.BaseView

class GoodListContract {

    interface Presenter {
        /** One page of the goods on sale in a category (null or "" for all) whose name holds the word. */
        fun getGoodListData(classifyId: String?, goodsName: String, pageNum: Int)
    }

    interface IView : BaseView {
        fun onGoodListSuccess(goods: MutableList<GoodBean>?, hasNextPage: Boolean)
    }
}
