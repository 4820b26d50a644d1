package com.sysarel.appui.network.entity

/**
 * One page of rate records.
 */
data class RateListBean(
    val records: MutableList<Record>
) {
    /**
     * One rate record; rateNum is shown with 8 decimals.
     */
    data class Record(
        val remark: String?,
        val createTime: String?,
        val rateNum: Double?
    )
}
