package com.sysarel.appui.mvp.mine

/**
 * A transfer of amount from the account fromName to toName.
 */
data class ExchangeRecordBean(
    val fromName: String?,
    val toName: String?,
    val amount: String,
    val createTime: String?
)
