package com.sysarel.appui.model.bean

/**
 * The exchange list (selectChangeList); no caller reads its fields yet.
 */
class ExchangeTradeListBean
