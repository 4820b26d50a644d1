package com.sysarel.appui.network.entity

/**
 * One of the user's payee accounts (getPayWayData): payeeType 1 Alipay, 2 WeChat, 3 bank.
 */
data class PayWayBean(
    val id: String?,
    val payeeType: Int,
    val payeeAccount: String?,
    val qrCodeUrl: String?
)
