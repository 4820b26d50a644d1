package com.sysarel.appui.model.bean

import java.io.Serializable

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field makes previously
 * serialized copies unreadable.
 */
data class GoodBean(
    val courierPrice: Double,
    val createId: String,
    val updateId: String,
    val createDate: Long,
    val updateDate: Long,
    val cuId: Int,
    val detailsImg: String,
    val goodsImg: String,
    val goodsName: String,
    val goodsUnit: String,
    val goodsNum: String,
    val id: String,
    val delFlag:Boolean,
    val insurancePrice: Double,
    val partitionId: Int,
    val partitionName: String,
    val remark: String,
    val price: Double,
    val profits: Double,
    val releaseStatus: Int,
    val sales:Double,
    val stock: Int,
    val warrantCoin: String,
    val shopId: String?
):Serializable
