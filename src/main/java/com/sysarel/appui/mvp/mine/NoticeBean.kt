package com.sysarel.appui.mvp.mine

/**
 * A notice (getNoticeList); no caller reads its fields yet.
 */
class NoticeBean
