package com.sysarel.appui.mvp.auction

/**
 * An auction's bid records (getAuctionListBean); no caller reads its fields yet.
 */
class AuctionRecordData
