package com.sysarel.appui.model.bean

/**
 * A trade's detail (getTradeRecordDetail); no caller reads its fields yet.
 */
class TradeRecordDetailBean
