package com.sysarel.appui.model.bean

/**
 * A created order; its orderNum is what payOrder pays.
 */
data class CreateOrderBean(
    val orderNum: String?
)
