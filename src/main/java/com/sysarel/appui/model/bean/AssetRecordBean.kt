package com.sysarel.appui.model.bean

/**
 * One asset change: a positive profitNum is income, a negative one an expense.
 */
data class AssetRecordBean(
    val profitRemark: String?,
    val createTime: String?,
    val coinName: String?,
    val profitNum: Double
)
