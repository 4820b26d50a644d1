/*
 * Holds one business record as an immutable value, including its name, logo, phone, type code and
 * name, and region codes with their names.
 */
package com.sysarel.appui.model.bean

import java.io.Serializable

/**
 * Latitude and longitude are Strings, so callers must parse them before doing numeric work;
 * equality covers all twenty-one fields.
 */
data class BusinessBean(
    val address: String,
    val area: Int,
    val areaName: String,
    val businessLogo: String,
    val businessName: String,
    val businessPhone: String,
    val businessType: Int,
    val city: Int,
    val cityName: String,
    val collectionAddress: String,
    val createDate: Long,
    val cuId: Int,
    val detailsImg: String,
    val id: Int,
    val latitude: String,
    val longitude: String,
    val province: Int,
    val provinceName: String,
    val remark: String,
    val status: Int,
    val typeName: String
) : Serializable
