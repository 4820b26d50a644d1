/*
 * Declares the callback a presenter calls with the wrapped room-creation reply.
 */
package com.sysarel.appui.mvp.login

import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvp.BaseView

class LiveContract {

    interface IView : BaseView {
        fun onCreateLiveSuccess(bean: BaseBean<LiveEnterRoomBean>?)
    }



}
