package com.sysarel.appui.mvp.goods

import com.sysarel.appui.mvp.BaseView

class HistoryContract {

    interface IView : BaseView {
        /** The recent search words, newest first. */
        fun onGoodsTypeResult(result: MutableList<String>)
    }
}
