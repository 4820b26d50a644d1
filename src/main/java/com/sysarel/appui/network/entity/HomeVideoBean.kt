package com.sysarel.appui.network.entity

import com.sysarel.appui.ui.fragment.HomeVideosFragment
import java.io.Serializable

/**
 * A feed item: the work and, once its row is bound, the player that shows it. The player stays
 * behind when the list travels in a Bundle.
 */
class HomeVideoBean : Serializable {
    lateinit var videoBean: ShootVideoBean

    @Transient
    var playerInfo: HomeVideosFragment.PlayerInfo? = null
}
