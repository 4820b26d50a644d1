package com.sysarel.appui.ui.viewmodel

import com.sysarel.appui.base.BaseViewModel

/**
 * Holds the rows of the follow, like and friend-request lists.
 */
class MessageViewModel : BaseViewModel() {

    /**
     * A follower: followStatus above 0 means the user follows back.
     */
    data class FansBean(
        val customerHead: String?,
        val customerName: String?,
        val worksCount: Int,
        val followCount: Int,
        val followStatus: Int
    )

    /**
     * A like on one of the user's works; no caller reads its fields yet.
     */
    class LikeBean

    /**
     * A user who asked to become a friend.
     */
    data class FriendBean(
        val customerHead: String?,
        val customerName: String?
    )
}
