package com.sysarel.appui.mvp.mine

/**
 * The profit list (getProfitList); no caller reads its fields yet.
 */
class ProfitListData
