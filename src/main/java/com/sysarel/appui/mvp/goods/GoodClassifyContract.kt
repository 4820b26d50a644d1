/*
 * Defines a classify request keyed by an id, whose result returns that id to the view as the tag.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.mvp.BaseView
import com.sysarel.appui.mvp.GoodClassify

class GoodClassifyContract {


    interface Presenter{
        fun getGoodClassifyData(id:String)
    }

    interface IView: BaseView {
        fun onGoodClassifySuccess(tag: String, classify: List<GoodClassify>)
    }

}
