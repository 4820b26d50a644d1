package com.sysarel.appui.network.entity

/**
 * One of the user's payee accounts (getPayWayData); no caller reads its fields yet.
 */
class PayWayBean
