package com.sysarel.appui.model.bean

/**
 * A comment on a work, by customerId. flagLike above 0 means the user liked it; likeCount is a numeric String.
 */
data class CommentRecord(
    val id: String,
    val customerId: String,
    val customerName: String?,
    val customerHead: String?,
    val evaluateCentext: String?,
    val createTime: String?,
    val likeCount: String?,
    var flagLike: Int
)
