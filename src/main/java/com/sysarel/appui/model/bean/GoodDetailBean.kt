package com.sysarel.appui.model.bean

/**
 * The goods item the purchase dialog sells: productType is its partition (1 priced in 消费金).
 */
data class GoodDetailBean(
    val id: String,
    val shopId: String,
    val productImg: String?,
    val productName: String,
    val productType: Int,
    val productPrice: Double
)
