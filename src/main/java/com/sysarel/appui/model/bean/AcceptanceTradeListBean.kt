package com.sysarel.appui.model.bean

/**
 * One page of acceptors (selectAcceptanceTradeList); records may be missing.
 */
data class AcceptanceTradeListBean(
    val records: List<AcceptanceTradeListRecord>?
)
