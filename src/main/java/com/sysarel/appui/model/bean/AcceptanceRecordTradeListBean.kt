package com.sysarel.appui.model.bean

/**
 * My acceptance trades (selectMyAcceptTradeList); no caller reads its fields yet.
 */
class AcceptanceRecordTradeListBean
