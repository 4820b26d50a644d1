package com.sysarel.appui.model.bean

/**
 * An auction product's detail (getAuctionDetainBean); no caller reads its fields yet.
 */
class AuctionDetailBean
