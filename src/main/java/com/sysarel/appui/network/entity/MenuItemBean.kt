package com.sysarel.appui.network.entity

import androidx.annotation.DrawableRes

/**
 * A drawer menu entry; the name also selects its action.
 */
data class MenuItemBean(
    @DrawableRes val icon: Int,
    val name: String
)
