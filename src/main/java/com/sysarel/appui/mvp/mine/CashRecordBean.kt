package com.sysarel.appui.mvp.mine

/**
 * A withdrawal: status 1 pending, 2 paid, else refused; type 1 cash, 2 consumption money.
 * createDate is in epoch milliseconds.
 */
data class CashRecordBean(
    val createDate: Long,
    val status: Int,
    val type: Int,
    val num: String
)
