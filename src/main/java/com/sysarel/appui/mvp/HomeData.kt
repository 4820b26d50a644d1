package com.sysarel.appui.mvp

/**
 * The home page (getHomeBean); no caller reads its fields yet.
 */
class HomeData
