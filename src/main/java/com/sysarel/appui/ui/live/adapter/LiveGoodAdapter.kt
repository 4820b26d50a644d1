/*
 * Adapter for live-room goods that shows the same image and price texts in every row. It reports a
 * fixed count of ten rows, and convert binds no fields of the item.
 */
package com.sysarel.appui.ui.live.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.LiveGoodBean
import com.sysarel.library.widget.square.SquareImageView

class LiveGoodAdapter(ids: Int, data: MutableList<LiveGoodBean>) : BaseQuickAdapter<LiveGoodBean, BaseViewHolder>(ids,data) {

    /**
     * The count is ten whatever the size of the data list.
     */
    override fun getItemCount(): Int {
        return 10
    }

    override fun getItem(position: Int): LiveGoodBean? {
        return super.getItem(position)
    }

    /**
     * Nothing is bound when item is null.
     */
    override fun convert(helper: BaseViewHolder, item: LiveGoodBean?) {
        item?.apply {
            loadPNG(helper.itemView.findViewById<SquareImageView>(R.id.iv_good_img),R.mipmap.ic_head)
            helper.itemView.findViewById<TextView>(R.id.tv_price_sub).text = "领劵60  到手226"
            helper.itemView.findViewById<TextView>(R.id.tv_price).text = "￥1000"

            // Registers the ad layout as a child click target, so the adapter's item-child-click
            // listener receives taps on it.
            helper.addOnClickListener(R.id.recycler_view_ad_layout)

        }
    }
}
