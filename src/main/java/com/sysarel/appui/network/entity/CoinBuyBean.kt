package com.sysarel.appui.network.entity

/**
 * A coin's detail (selectCoinById); no caller reads its fields yet.
 */
class CoinBuyBean
