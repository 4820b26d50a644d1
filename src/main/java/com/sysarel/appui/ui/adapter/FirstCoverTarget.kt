/*
 * Sizes and fills the cover of the row at layout position 0 once its image has loaded.
 * FirstCoverTarget takes the Bitmap out of the loaded Drawable and posts a
 * FirstCoverResizeRunnable to the adapter's handler. The runnable later reaches the holder through
 * the target's public helper field, so the target and the runnable share that holder. If the
 * handler is null, nothing is posted.
 */
package com.sysarel.appui.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.getDp
import com.sysarel.library.utils.SizeUtils

// Loads the first item's cover and posts the resize to the adapter's handler.
internal class FirstCoverTarget(private val adapter: LiveListAdapter, val helper: BaseViewHolder) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The cast throws ClassCastException for any Drawable that is not a BitmapDrawable.
        val bitmap = (resource as BitmapDrawable).bitmap
        if (bitmap != null) {
            adapter.handler?.post(FirstCoverResizeRunnable(this, bitmap))
        }
    }
}

internal class FirstCoverResizeRunnable(private val target: FirstCoverTarget, private val bitmap: Bitmap) : Runnable {
    override fun run() {
        val helper = target.helper
        // Nothing is applied once the holder has moved to another row since this load began.
        if (helper.layoutPosition != 0) return


        val coverView = helper.itemView.findViewById<ImageView>(R.id.iv_cover)
        val layoutParams = coverView.layoutParams
        layoutParams.width = (SizeUtils.getScreenWidth() - getDp(10)) / 2

        // The height keeps the bitmap's aspect ratio in integer math, multiplying first. For
        // example, width 525 and an 800x1200 bitmap give 525*1200/800 = 787.
        layoutParams.height = layoutParams.width * bitmap.height / bitmap.width
        coverView.layoutParams = layoutParams
        helper.itemView.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(bitmap)

        val item_layout = helper.itemView.findViewById<RelativeLayout>(R.id.item_layout)
        val layoutParams1 = item_layout.layoutParams
        layoutParams1.width = layoutParams.width
        layoutParams1.height = layoutParams.height
        item_layout.layoutParams = layoutParams1
    }

}
