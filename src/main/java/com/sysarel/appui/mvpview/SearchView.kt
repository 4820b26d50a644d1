/*
 * The search screen's two callbacks: one for search categories and one for matching goods.
 */
package com.sysarel.appui.mvpview

import com.sysarel.appui.model.bean.GoodListBean
import com.sysarel.appui.model.bean.SearchBean
import com.sysarel.mvplib.BaseMvpView

interface SearchView : BaseMvpView {
    fun onGoodsTypeResult(result: SearchBean?)
    fun onGoodsResult(result: GoodListBean?)
}
