package com.sysarel.appui.mvp.auction

/**
 * My auctions (getMyAuctionListBean); no caller reads its fields yet.
 */
class MyAuctionRecordData
