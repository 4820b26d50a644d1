package com.sysarel.appui.model.bean

/**
 * My acceptance trades (selectMyAcceptTradeList), one page.
 */
data class AcceptanceRecordTradeListBean(
    val records: List<Record>?
)
