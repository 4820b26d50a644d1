/*
 * Holds one order's goods, pricing, quantity and shipping fields as an immutable data class.
 */
package com.sysarel.appui.model.bean

import java.io.Serializable

/**
 * Serializable works here without extra code because every field is a primitive or a String.
 */
data class OrderBean(
    val createDate: Long,
    val status: Int,
    val goodsName: String,
    val address: String,
    val goodsUnit: String,
    val id: String,
    val orderPrice: Double,
    val orderNum: String,
    val expressCode: String,
    val goodsPrice: Double,
    val warrantCoin: Double,
    val insurancePrice: Double,
    val goodsInsurancePrice: Double,
    val deduction: Int,
    val num: Int,
    val partitionId: Int,
    val goodsImg: String
):Serializable
