package com.sysarel.library.net

/** The old network stack's reply envelope is the app's BaseBean: {code, msg, data}. */
typealias BaseResponse<T> = com.sysarel.appui.mvp.BaseBean<T>
