package com.sysarel.appui.model.bean

/**
 * One value of a product attribute; symbol identifies it in the cart.
 */
data class ValBean(
    val attrValue: String,
    val symbol: String
)
