package com.sysarel.appui.model.bean

/**
 * One page of welfare records; only its emptiness is read.
 */
data class WelfareRecord(
    val records: List<Any>
)
