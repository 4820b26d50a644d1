package com.sysarel.appui.network.entity

/**
 * One lottery record: when and how much.
 */
data class ActiveRecordBean(
    val createTime: String?,
    val financNum: String
)
