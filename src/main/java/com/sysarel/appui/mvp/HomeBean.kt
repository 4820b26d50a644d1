package com.sysarel.appui.mvp

/**
 * The auction home page (getAuctionBean); no caller reads its fields yet.
 */
class HomeBean
