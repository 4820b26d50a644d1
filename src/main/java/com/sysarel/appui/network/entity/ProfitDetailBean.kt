package com.sysarel.appui.network.entity

/**
 * The profit details (selectProfitList); only its rows are read.
 */
class ProfitDetailBean {
    /**
     * One profit: a positive profitMoney is income; sourceInviteCode names who brought it.
     */
    data class Record(
        val createTime: String?,
        val profitMoney: Double?,
        val profitRemark: String?,
        val sourceInviteCode: String?
    )
}
