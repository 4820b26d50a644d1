/*
 * Immutable banner record; delFlag, position and type are left to callers to interpret.
 */
package com.sysarel.appui.network.entity

data class BannerBean(
    val bannerUrl: String,
    val delFlag: Boolean,
    val id: Int,
    val position: Int,
    val remark: String,
    val title: String,
    val type: Int,
    val typePosition: String,
)
