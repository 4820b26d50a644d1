package com.sysarel.appui.model.bean

/**
 * A sent feedback: feedbackStatus 1 in progress, 2 handled, 3 refused; feedbackRemark is the reply.
 */
data class FeedbackRecordBean(
    val feedbackStatus: Int,
    val createTime: String?,
    val feedbackContext: String?,
    val feedbackRemark: String?
)
