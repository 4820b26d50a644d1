package com.sysarel.appui.model.bean

/**
 * One page of sent feedback; records may be missing.
 */
data class FeedbackRecordData(
    val records: List<FeedbackRecordBean>?
)
