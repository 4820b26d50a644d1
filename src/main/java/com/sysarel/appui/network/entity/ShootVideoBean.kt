package com.sysarel.appui.network.entity

import java.io.Serializable

/**
 * A published video. The flags above 0 mean the user follows its author or likes it; the player
 * sets isHasWatched once the video has played through. Serializable, as the player list travels in
 * a Bundle.
 */
data class ShootVideoBean(
    val worksId: String,
    val customerId: String,
    val customerName: String?,
    val customerHead: String?,
    val snapshotUrl: String?,
    val sdMp4Url: String?,
    val videoDescription: String?,
    var likeNum: Int,
    var evaluateNum: Int,
    var flagFollow: Int,
    var flagLike: Int,
    var isHasWatched: Boolean
) : Serializable
