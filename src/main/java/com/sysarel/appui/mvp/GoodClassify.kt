/*
 * Data record in which id, parentId and classifyImg are nullable, and both date fields are stored
 * as Long.
 */
package com.sysarel.appui.mvp

data class GoodClassify(
    val id: Int?,
    val parentId: Int?,
    val name: String,
    val classifyImg: String?,
    val createDate: Long,
    val create_by: Int,
    val del_flag: Int,
    val sort: Int,
    val update_by: Int,
    val update_date: Long
)
