package com.sysarel.appui.mvp.mine

/**
 * The income records (selCustomerIncomeRecord); no caller reads its fields yet.
 */
class JiangJinBean
