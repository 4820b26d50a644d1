package com.sysarel.appui.model.bean

/**
 * An acceptance trade's detail (selectAcceptTradeInfo); no caller reads its fields yet.
 */
class OrderDetailsBean
