package com.sysarel.appui.model.bean

import java.io.Serializable

/**
 * An acceptance order. acceptStatus 1 unpaid, 2 to confirm, 3 cancelled, 4 done. Serializable, as
 * it travels to the detail screen as the extra "bean".
 */
data class Record(
    val mallId: String?,
    val mallName: String?,
    val buyName: String?,
    val acceptStatus: Int,
    val acceptNum: Double,
    val acceptPrice: Double,
    val createTime: String?
) : Serializable
