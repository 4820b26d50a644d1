package com.sysarel.appui.model.bean

/**
 * A feedback type from the dictionary (selectDictData); no caller reads its fields yet.
 */
class FeedbackTypeBean
