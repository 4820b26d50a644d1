package com.sysarel.appui.ui.adapter

import com.angcyo.dsladapter.DslAdapterStatusItem
import com.netease.nim.starfire.R

/**
 * The app's status row for DslAdapter lists: its empty page.
 */
class AppAdapterStatusItem : DslAdapterStatusItem() {
    init {
        itemLayoutId = R.layout.app_empty_layout
    }
}
