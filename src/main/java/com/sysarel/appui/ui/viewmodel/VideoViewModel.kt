package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.base.ResponseThrowable
import com.sysarel.appui.client.Client
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvp.WorksBean
import com.sysarel.library.utils.PreferenceCache

/**
 * The works feed (a page of videos of one type) and what a viewer does to a work: follow its
 * author, like it or a comment, and comment on it.
 */
class VideoViewModel : CommonViewModel() {

    val homeVideosData = MutableLiveData<BaseBean<WorksBean>?>()

    fun selWorksList(pageNum: Int, pageSize: Int, type: Int) {
        launch({ Client.create().selWorksList(PreferenceCache.getToken(), pageNum, pageSize, type) },
            { homeVideosData.value = it }, isShowDialog = false)
    }

    fun switchFollowState(id: String, success: (BaseBean<Any>) -> Unit, error: (ResponseThrowable) -> Unit) {
        launch({ switchFollowStateRequest(id) }, success, error)
    }

    /** type 1 likes a work, 2 a comment; a second like takes it back. */
    fun switchLikeState(id: String, type: Int, success: (BaseBean<Any>) -> Unit, error: (ResponseThrowable) -> Unit) {
        launch({ Client.create().switchLikeState(PreferenceCache.getToken(), id, type) }, success, error)
    }

    fun comment(worksId: String, content: String, success: (BaseBean<Any>) -> Unit, error: (ResponseThrowable) -> Unit) {
        launch({ Client.create().comment(PreferenceCache.getToken(), worksId, SOURCE_WORKS, content) }, success, error)
    }

    companion object {
        /** The sourceType of a comment on a work. */
        const val SOURCE_WORKS = 1
    }
}
