/*
 * Shows a list of image URL strings, loading each one into the iv_image view of its row through
 * the loadPNG extension.
 */
package com.sysarel.appui.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.loadPNG

class BusinessImagesAdapter(layoutId: Int, data: List<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.getView<ImageView>(R.id.iv_image).loadPNG(item)
    }

}
