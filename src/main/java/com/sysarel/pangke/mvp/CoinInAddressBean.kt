package com.sysarel.pangke.mvp

/**
 * A coin's deposit address (getCoinAddressData); no caller reads its fields yet.
 */
class CoinInAddressBean
