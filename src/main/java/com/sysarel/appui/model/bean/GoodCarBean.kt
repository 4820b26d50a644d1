package com.sysarel.appui.model.bean

import java.io.Serializable

/**
 * The mutable productNum, isSelect and productType feed equals and hashCode, so changing them
 * breaks lookups in hash collections.
 */
data class GoodCarBean (
    val createTime: String?,
    val customerId: String?,
    val id: String?,
    val shopId: String,
    val productId: String,
    val productImg: String,
    val productName: String,
    val specification: String?,
    val symbol: String?,
    var productNum: Int,
    val productPrice: Double,
    var isSelect:Boolean,
    var productType:Int
):Serializable
