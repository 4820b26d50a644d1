package com.sysarel.appui.network.entity

/**
 * One ranking row: a user and their own count.
 */
data class RankListBean(
    val customerName: String?,
    val salfNum: Int
)
