package com.sysarel.appui.model.bean

/**
 * An acceptor: its sell (Mall) and buy totals and what is still usable of each. The totals are
 * Strings so that BigDecimal shows them exactly as sent. customerId names the acceptor in a trade.
 */
data class AcceptanceTradeListRecord(
    val customerId: String?,
    val customerName: String?,
    val totalMall: String,
    val useMall: String,
    val totalBuy: String,
    val useBuy: String,
    val finishOrderNum: Int
)
