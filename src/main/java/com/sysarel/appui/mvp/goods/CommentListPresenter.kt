package com.sysarel.appui.mvp.goods

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.library.utils.PreferenceCache

/**
 * Loads the comments of a work a page at a time.
 */
class CommentListPresenter(private val view: CommentListContract.IView) {

    fun getCommentsData(worksId: String, pageNum: Int, pageSize: Int) {
        http(Client.create().getCommonts(PreferenceCache.getToken(), worksId, pageNum, pageSize), view) {
            onSuccess { it.data?.let { page -> view.onCommentsSuccess(page) } }
        }
    }
}
