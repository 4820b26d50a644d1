package com.sysarel.appui.mvp.mine

/**
 * One profit entry: a positive profitMoney is income; sourceInviteCode names who brought it.
 */
data class ProfitListBean(
    val createTime: String?,
    val profitMoney: Double,
    val profitRemark: String?,
    val sourceInviteCode: String?
)
