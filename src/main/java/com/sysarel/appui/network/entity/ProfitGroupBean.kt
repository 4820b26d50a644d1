package com.sysarel.appui.network.entity

/**
 * The profit groups (selectProfitGroupList); no caller reads its fields yet.
 */
class ProfitGroupBean
