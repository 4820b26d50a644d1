package com.sysarel.appui.model.bean

/**
 * A merchant type; id is sent as businessType when applying for a shop.
 */
data class BusinessTypeBean(
    val id: Int,
    val typeName: String
)
