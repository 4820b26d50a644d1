package com.sysarel.appui.mvp

import com.sysarel.appui.network.entity.ShootVideoBean

/**
 * One page of videos: records of page current out of pages, size records a page.
 */
data class WorksBean(
    val records: List<ShootVideoBean>,
    val current: Int,
    val pages: Int,
    val size: Int
)
