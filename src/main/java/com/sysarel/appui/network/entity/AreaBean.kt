package com.sysarel.appui.network.entity

/**
 * A province, city or area (getAreaList); no caller reads its fields yet.
 */
class AreaBean
