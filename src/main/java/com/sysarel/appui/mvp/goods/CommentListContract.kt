/*
 * Declares the callback through which a screen receives one page of a work's comments.
 */
package com.sysarel.appui.mvp.goods

import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.model.bean.CommentRecord
import com.sysarel.appui.mvp.BaseView

class CommentListContract {

    interface IView : BaseView {
        fun onCommentsSuccess(commentData: PageData<CommentRecord>)
    }
}
