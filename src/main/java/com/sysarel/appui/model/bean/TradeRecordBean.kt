/*
 * Holds one trade record as an immutable data class, which gets equals, hashCode, copy and
 * toString from its constructor fields and can be written with Java serialization.
 */
package com.sysarel.appui.model.bean

import java.io.Serializable

data class TradeRecordBean(
    val tradeNum: String,
    val buyId: String,
    val buyName: String,
    val buyPhone: String,
    val createTime: String,
    val createUser: String,
    val delFlag: Int,
    val lockMoneyNum: Double,
    val mallId: String,
    val mallName: String,
    val mallPhone: String,
    val moneyNum: Double,
    val params: String,
    val payList: List<TradePay>,
    val remark: String,
    val searchValue: String,
    val tradeFinishTime: String,
    val tradeId: String,
    val tradeMatchTime: String,
    val tradePayTime: String,
    val tradePrice: Double,
    val tradeSerial: String,
    val tradeStatus: Int,
    val tradeType: Int,
    val tradeTypeName: String,
    val tradeVoucher: String,
    val updateTime: String,
    val updateUser: String,
    val version: Int
) : Serializable
