package com.sysarel.appui.network.entity

/**
 * The draw records (selectDraw); only its rows are read.
 */
class DrawListBean {
    /**
     * One draw: the prize won ("谢谢参与" when none) and when.
     */
    data class Record(
        val rewardName: String?,
        val createTime: String?
    )
}
