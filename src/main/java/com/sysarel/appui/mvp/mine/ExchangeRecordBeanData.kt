package com.sysarel.appui.mvp.mine

/**
 * The direct-trade records (getExchangeRecord); no caller reads its fields yet.
 */
class ExchangeRecordBeanData
