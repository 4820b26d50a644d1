package com.sysarel.appui.mvp.mine

/**
 * The transfer records (selectProfit); no caller reads its fields yet.
 */
class MoneyRecordBeanData
