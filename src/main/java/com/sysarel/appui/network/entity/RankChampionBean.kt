package com.sysarel.appui.network.entity

/**
 * The champion of one ranking cycle.
 */
data class RankChampionBean(
    val championCycle: Int,
    val customerName: String?
)
