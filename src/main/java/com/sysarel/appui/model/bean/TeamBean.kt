/*
 * Holds one member's profile, level, power values and salf and team counts; createTime is a
 * String, not a Long.
 */
package com.sysarel.appui.model.bean

data class TeamBean(
    val agentPower: Int,
    val createTime: String,
    val customerHead: String,
    val customerId: String,
    val customerName: String,
    val customerPhone: String,
    val levelName: String,
    val levelStar: Int,
    val salfAuthNum: Int,
    val salfNum: Int,
    val teamAuthNum: Int,
    val teamNum: Int,
    val teamPower: Int
)
