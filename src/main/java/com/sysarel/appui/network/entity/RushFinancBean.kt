package com.sysarel.appui.network.entity

/**
 * The lottery state (selectRushFinanc); no caller reads its fields yet.
 */
class RushFinancBean
