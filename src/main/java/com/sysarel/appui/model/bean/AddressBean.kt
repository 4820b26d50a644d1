/*
 * Holds one address record as an immutable value, pairing numeric province, city and area codes
 * with their display names.
 */
package com.sysarel.appui.model.bean

import java.io.Serializable

/**
 * Serializable; equality and copy() cover all sixteen fields.
 */
data class AddressBean(
    val area: Int,
    val city: Int,
    val cityName: String,
    val isDefault: Int,
    val cuId: Int,
    val province: Int,
    val areaName: String,
    val userName: String,
    val contactName: String,
    val createTime: String,
    val customerId: String,
    val userAddress: String,
    val id: String,
    val location: String,
    val userPhone: String,
    val provinceName: String
) : Serializable
