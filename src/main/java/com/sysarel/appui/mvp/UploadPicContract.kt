package com.sysarel.appui.mvp

/**
 * A view that uploads a picture and is told its URL.
 */
class UploadPicContract {
    interface IView : BaseView {
        fun onUploadPicSuccess(url: String)
    }
}
