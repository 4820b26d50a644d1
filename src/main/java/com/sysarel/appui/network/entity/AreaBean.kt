package com.sysarel.appui.network.entity

/**
 * A province, city or area (getAreaList).
 */
data class AreaBean(
    val id: Int,
    val name: String?
)
