/*
 * Holds one account's coin balances, mostly Double although lockedCoin is a String, plus Long
 * dates.
 */
package com.sysarel.appui.model.bean

data class MyAccountBean(
    val balanceCoin: Double,
    val createDate: Long,
    val delFlag: Boolean,
    val id: String,
    val insuranceCoin: Double,
    val payPass: String,
    val updateDate: Long,
    val userId: String,
    val warrantCoin: Double,
    val lockedCoin: String,
)
