package com.sysarel.appui.model.bean

/**
 * One page of the user's financial products.
 */
data class FinancialRecord(
    val records: List<Record>
) {
    /**
     * A financial product: interestStatus 1 is running, anything else has expired.
     */
    data class Record(
        val interestName: String?,
        val interestStatus: Int?,
        val interestNum: String?,
        val createTime: String?,
        val overTime: String?
    )
}
