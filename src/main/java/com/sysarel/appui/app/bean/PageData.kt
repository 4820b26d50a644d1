package com.sysarel.appui.app.bean

/**
 * One page of a paged list: records of page current out of pages, total records in all.
 */
data class PageData<out T>(
    val records: List<T>,
    val current: Int,
    val pages: Int,
    val total: Int
)
