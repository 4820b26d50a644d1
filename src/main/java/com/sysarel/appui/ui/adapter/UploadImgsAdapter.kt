package com.sysarel.appui.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.loadPNG

/**
 * Picked image urls; an empty entry is the slot that adds one. Tapping iv_img picks an image for
 * the slot, iv_close removes it.
 */
class UploadImgsAdapter(layoutResId: Int, data: List<String?>) :
    BaseQuickAdapter<String?, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        val image = helper.getView<ImageView>(R.id.iv_img)
        if (isEmpty(item)) {
            image.setImageResource(R.mipmap.ic_upload_add)
        } else {
            image.loadPNG(item)
        }
        helper.getView<View>(R.id.iv_close).visibility = if (isEmpty(item)) View.GONE else View.VISIBLE
        helper.addOnClickListener(R.id.iv_img, R.id.iv_close)
    }
}
