/*
 * Shows each recorded video's cover by passing its snapshotUrl to loadPNG on the rounded image
 * view.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.network.entity.ShootVideoBean

class PersonalVideoAdapter(layoutId:Int,data:List<ShootVideoBean>)
    :BaseQuickAdapter<ShootVideoBean,BaseViewHolder>(layoutId,data) {

    override fun convert(helper: BaseViewHolder, item: ShootVideoBean?) {
        // A null item leaves the row untouched; a null snapshotUrl is passed as an empty string.
        item?.let {
            helper.itemView.findViewById<RoundedImageView>(R.id.iv_cover).loadPNG(it.snapshotUrl?:"")
        }
    }
}
