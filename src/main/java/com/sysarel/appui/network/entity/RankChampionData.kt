package com.sysarel.appui.network.entity

/**
 * The champions list (selectRankChampion); no caller reads its fields yet.
 */
class RankChampionData
