package com.sysarel.pangke.mvp

/**
 * The coin withdrawal records (cashRecord); no caller reads its fields yet.
 */
class CoinOutData
