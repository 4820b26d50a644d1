package com.sysarel.appui.mvp.mine

/**
 * My collected goods (getCollctList); no caller reads its fields yet.
 */
class CollctGoodData
