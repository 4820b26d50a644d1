package com.sysarel.appui.contract

/**
 * A coin of the user's list (selectMyCoinList); no caller reads its fields yet.
 */
class MyCoinBean
