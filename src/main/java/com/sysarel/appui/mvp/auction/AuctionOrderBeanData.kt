package com.sysarel.appui.mvp.auction

/**
 * My auction orders (getAuctionOrderList); no caller reads its fields yet.
 */
class AuctionOrderBeanData
