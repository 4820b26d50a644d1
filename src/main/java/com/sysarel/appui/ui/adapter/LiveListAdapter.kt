/*
 * Binds list cards whose title and cover image are picked by the holder's layout position rather
 * than by the bound item. Each bind clears the title. For the known positions it then sets a fixed
 * title and starts an image load through ImageLoaderUtil with a Glide SimpleTarget. When the image
 * arrives, the target posts work to the adapter's shared handler. That work checks that the holder
 * still sits at the position captured at bind time, then sizes the cover and its item_layout
 * container to half the screen width less a margin, with the height following the bitmap's aspect
 * ratio. Row 0 does this through FirstCoverTarget, and row 4 sets the drawable without resizing.
 */
package com.sysarel.appui.ui.adapter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.getDp
import com.sysarel.appui.network.entity.HomeVideoBean
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.SizeUtils

class LiveListAdapter(layoutId: Int, data: List<HomeVideoBean>) : BaseQuickAdapter<HomeVideoBean, BaseViewHolder>(
    layoutId,
    data
) {

    /**
     * Every load callback in this adapter and FirstCoverTarget share this handler. The no-argument
     * Handler() binds to the Looper of the thread that constructs the adapter, so posted resizes
     * run on that thread. If this is set to null, every later post is a no-op and covers that
     * finish loading afterwards are never shown.
     */
    var handler: Handler? = Handler()
    /**
     * The title and image come only from helper.layoutPosition, not from item. Positions 4 and up
     * show no title. A cover that arrives after its holder moved to another row is dropped.
     */
    override fun convert(helper: BaseViewHolder, item: HomeVideoBean?) {
        // Each bind captures this once. Each callback compares the holder's layoutPosition at run
        // time against it to detect that the holder was rebound to another row in the meantime.
        // For example, if a holder is bound at 2, then scrolled and rebound at 7, the row-2 resize
        // returns without touching the views.
        val position = helper.layoutPosition
        // The title is cleared first because holders are recycled. Without this, a holder that
        // previously showed row 1 and is now bound at row 6 would keep the title "3344".
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = ""
        when (position) {
            0 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_title).text = "999"
                // The resize for row 0 lives in FirstCoverTarget and FirstCoverResizeRunnable, not
                // inline here.
                ImageLoaderUtil.getInstance().getDrawable(mContext,
                    "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2057763469,3313822915&fm=26&gp=0.jpg",
                    FirstCoverTarget(this, helper))
            }
            // Row 1 starts its load directly. Its anonymous target does the same work as
            // FirstCoverTarget, but it compares against the captured position instead of a literal
            // 0.
            1 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_title).text = "3344"
                ImageLoaderUtil.getInstance().getDrawable(mContext,
                    "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3165592502,176461649&fm=26&gp=0.jpg",
                    object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // A Drawable that is not a BitmapDrawable makes this cast throw
                            // ClassCastException inside the load callback, so non-bitmap images
                            // are not supported on this path.
                            val bitmap = (resource as BitmapDrawable).bitmap
                            if (bitmap != null) {
                                // The layout change is posted to the handler, so it runs later on
                                // that handler's thread. The callback keeps a reference to helper,
                                // so the resize is skipped if that holder shows another row by
                                // the time the post runs.
                                handler?.post(Runnable {
                                    if (helper.layoutPosition != position) return@Runnable
                                    val coverView=helper.itemView.findViewById<ImageView>(R.id.iv_cover)

                                    val layoutParams =coverView.layoutParams
                                    // The cover is half of the screen width after subtracting
                                    // getDp(10). If the screen is 1080 px and getDp(10) returns
                                    // 30, each cover is (1080 - 30) / 2 = 525 px wide, and integer
                                    // division drops any odd pixel.
                                    layoutParams.width=(SizeUtils.getScreenWidth()-getDp(10))/2

                                    // The height scales with the bitmap's aspect ratio,
                                    // multiplying before dividing so precision is lost only once.
                                    // For example, 525 wide with a 1000x1500 bitmap gives
                                    // 525*1500/1000 = 787. A bitmap width of 0 would make this
                                    // division throw ArithmeticException.
                                    layoutParams.height=layoutParams.width*bitmap.height/bitmap.width
                                    // Reassigning layoutParams, rather than only mutating the
                                    // object, makes the view request a new layout, so the changed
                                    // size takes effect.
                                    coverView.layoutParams = layoutParams
                                    helper.itemView.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(bitmap)

                                    val item_layout =helper.itemView.findViewById<RelativeLayout>(R.id.item_layout)
                                    val layoutParams1 =item_layout.layoutParams
                                    // The whole card container is set to exactly the cover's size,
                                    // so the card fits the image and each card's height follows
                                    // its own image's ratio.
                                    layoutParams1.width=layoutParams.width
                                    layoutParams1.height=layoutParams.height
                                    item_layout.layoutParams=layoutParams1
                                })

                            }
                        }

                    })
            }
            2 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_title).text = "sheng667"
                val cover:ImageView= helper.itemView.findViewById(R.id.iv_cover)
                //设置view的宽高
                val layoutParams=cover.layoutParams
                // This 900 px height is only temporary. The load callback replaces it once the
                // bitmap size is known.
                layoutParams.height=900
                cover.layoutParams=layoutParams
                // If the posted resize is skipped because the holder has moved on, nothing here
                // undoes the 900 px height. Only a later resize on this holder replaces it.
                ImageLoaderUtil.getInstance().getDrawable(mContext,
                    "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3917241466,257663395&fm=26&gp=0.jpg",
                    object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {

                            val bitmap=(resource as BitmapDrawable).bitmap
                            if (bitmap!=null){
                                handler?.post(Runnable {
                                    // This check runs on the handler's thread just before the
                                    // views are touched, not in the load callback, so it sees the
                                    // holder's position at the moment of the change.
                                    if (helper.layoutPosition != position) return@Runnable

                                    val coverView=helper.itemView.findViewById<ImageView>(R.id.iv_cover)
                                    val layoutParams =coverView.layoutParams
                                    layoutParams.width=(SizeUtils.getScreenWidth()-getDp(10))/2

                                    layoutParams.height=layoutParams.width*bitmap.height/bitmap.width
                                    coverView.layoutParams = layoutParams
                                    helper.itemView.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(bitmap)

                                    val item_layout =helper.itemView.findViewById<RelativeLayout>(R.id.item_layout)
                                    val layoutParams1 =item_layout.layoutParams
                                    layoutParams1.width=layoutParams.width
                                    layoutParams1.height=layoutParams.height
                                    item_layout.layoutParams=layoutParams1
                                })

                            }
                        }

                    })
            }
            // Row 3's load and resize are the same as those of rows 1 and 2. Only the title and
            // the image address differ.
            3 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_title).text = "5555"
                ImageLoaderUtil.getInstance().getDrawable(mContext,
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587539308545&di=7a488129947c8c80c808fcb900f66966&imgtype=0&src=http%3A%2F%2Fimgup02.sj88.com%2F2018-11%2F22%2F10%2F15428526145013_10.jpg",
                    object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {

                            val bitmap=(resource as BitmapDrawable).bitmap
                            if (bitmap!=null){
                                handler?.post(Runnable {
                                    if (helper.layoutPosition != position) return@Runnable

                                    val coverView=helper.itemView.findViewById<ImageView>(R.id.iv_cover)
                                    val layoutParams =coverView.layoutParams
                                    layoutParams.width=(SizeUtils.getScreenWidth()-getDp(10))/2

                                    layoutParams.height=layoutParams.width*bitmap.height/bitmap.width
                                    coverView.layoutParams = layoutParams
                                    helper.itemView.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(bitmap)

                                    val item_layout =helper.itemView.findViewById<RelativeLayout>(R.id.item_layout)
                                    val layoutParams1 =item_layout.layoutParams
                                    layoutParams1.width=layoutParams.width
                                    layoutParams1.height=layoutParams.height
                                    item_layout.layoutParams=layoutParams1
                                })

                            }
                        }

                    })
            }
            // Row 4 is the only branch that skips both the bitmap cast and the resize. It accepts
            // any Drawable type and shows it at whatever size the cover view already has, which on
            // a recycled holder can be the size left by a previous row.
            4 -> {
                ImageLoaderUtil.getInstance().getDrawable(mContext,
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587539337735&di=3978080a031027e90ebf5c4fd1674a10&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20190820%2Fbad290d636ce4c6ab5609a33eded7113.jpeg",
                    object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            handler?.post {
                                // return@post leaves only this lambda, dropping the drawable if
                                // the holder has been rebound to another row.
                                if (helper.layoutPosition != position) return@post
                                // Unlike the other rows, this branch does not resize the
                                // item_layout container.
                                helper.itemView.findViewById<ImageView>(R.id.iv_cover).setImageDrawable(resource)
                            }

                        }

                    })
            }
            // Row 5 repeats the resize path of rows 1 to 3 with its own image and no title.
            5 -> {
                ImageLoaderUtil.getInstance().getDrawable(mContext,
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587539367428&di=16d1ae33b9f26da9a64effc60f3b2b89&imgtype=0&src=http%3A%2F%2Fcdn.u2.huluxia.com%2Fg3%2FM01%2F0F%2F5A%2FwKgBOVv_kD-AKXfFAAIkLioXplQ127.jpg",
                    object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {

                            val bitmap=(resource as BitmapDrawable).bitmap
                            if (bitmap!=null){
                                handler?.post(Runnable {
                                    if (helper.layoutPosition != position) return@Runnable

                                    val coverView=helper.itemView.findViewById<ImageView>(R.id.iv_cover)
                                    val layoutParams =coverView.layoutParams
                                    layoutParams.width=(SizeUtils.getScreenWidth()-getDp(10))/2

                                     layoutParams.height=layoutParams.width*bitmap.height/bitmap.width
                                    coverView.layoutParams = layoutParams
                                    helper.itemView.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(bitmap)

                                    val item_layout =helper.itemView.findViewById<RelativeLayout>(R.id.item_layout)
                                    val layoutParams1 =item_layout.layoutParams
                                    layoutParams1.width=layoutParams.width
                                    layoutParams1.height=layoutParams.height
                                    item_layout.layoutParams=layoutParams1
                                })

                            }
                        }

                    })
            }
            else -> {
                // Positions 6 and above all load this same image and share the resize path, so
                // every later row shows the same cover at the same size.
                ImageLoaderUtil.getInstance().getDrawable(mContext,
                    "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1587539478622&di=1a0dc850d7bfc224dfb966a3433be734&imgtype=0&src=http%3A%2F%2F5b0988e595225.cdn.sohucs.com%2Fimages%2F20190514%2F96cccfa3268c4599bc6317e8f397f785.jpeg",
                    object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            val bitmap=(resource as BitmapDrawable).bitmap
                            if (bitmap!=null){
                                handler?.post(Runnable {
                                    // The position here is the value captured at bind time, such
                                    // as 9 for the tenth row. A holder recycled to row 12 before
                                    // the image arrives skips this resize and relies on the load
                                    // started by its own later bind.
                                    if (helper.layoutPosition != position) return@Runnable

                                    val coverView=helper.itemView.findViewById<ImageView>(R.id.iv_cover)
                                    val layoutParams =coverView.layoutParams
                                    layoutParams.width=(SizeUtils.getScreenWidth()-getDp(10))/2

                                    layoutParams.height=layoutParams.width*bitmap.height/bitmap.width
                                    coverView.layoutParams = layoutParams
                                    helper.itemView.findViewById<ImageView>(R.id.iv_cover).setImageBitmap(bitmap)

                                    val item_layout =helper.itemView.findViewById<RelativeLayout>(R.id.item_layout)
                                    val layoutParams1 =item_layout.layoutParams
                                    layoutParams1.width=layoutParams.width
                                    layoutParams1.height=layoutParams.height
                                    // The container is resized after the cover, so both end up
                                    // with the width and height from the single computation above.
                                    item_layout.layoutParams=layoutParams1
                                })

                            }
                        }

                    })
            }
        }
    }
}
