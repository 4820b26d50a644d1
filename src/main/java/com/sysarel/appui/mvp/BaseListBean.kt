package com.sysarel.appui.mvp

/**
 * A page of records as the list endpoints return it.
 */
data class BaseListBean<T>(
    val records: List<T>?
)
