package com.sysarel.appui.mvp

/**
 * The news list (selNewsList); no caller reads its fields yet.
 */
class News
