package com.sysarel.appui.mvp

/**
 * The reply envelope of every request: code 0 is success, msg is shown to the user and data is the
 * payload (null on most errors).
 */
class BaseBean<out T>(
    val code: Int,
    val msg: String,
    val data: T
)
