package com.sysarel.appui.model.bean

/**
 * One coin exchange: coinFromNum of coinFromName turned into coinToNum of coinToName.
 */
data class ExchangeRecord(
    val createTime: String?,
    val coinFromName: String,
    val coinFromNum: String,
    val coinToName: String,
    val coinToNum: String
)
