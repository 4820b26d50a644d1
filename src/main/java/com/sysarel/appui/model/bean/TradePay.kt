package com.sysarel.appui.model.bean

import java.io.Serializable

/**
 * A seller's payee account: payeeType 1 Alipay, 2 WeChat, 3 bank.
 */
data class TradePay(
    val payeeType: Int,
    val payeeAccount: String?
) : Serializable
