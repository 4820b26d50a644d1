package com.sysarel.appui.mvp.mine

/**
 * The state of a shop application (checkApplyStatus); no caller reads its fields yet.
 */
class CheckApplyShopBean
