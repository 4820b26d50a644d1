/*
 * Binds each GoodBean to one goods cell for BaseQuickAdapter. convert finds the image, name and
 * price views in the item view and fills them. The price is shown behind a ￥ sign.
 */
package com.sysarel.appui.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.GoodBean

/**
 * A goods cell: picture, name and price (iv_good_img, tv_good_name, tv_price in each item layout).
 */
class GoodsAdapter(layoutResId: Int, data: MutableList<GoodBean>) :
    BaseQuickAdapter<GoodBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: GoodBean) {
        helper.itemView.findViewById<ImageView>(R.id.iv_good_img).loadPNG(item.goodsImg)
        helper.itemView.findViewById<TextView>(R.id.tv_good_name).text = item.goodsName
        // The price goes through getDouble_2 before the ￥ sign is put in front of it.
        helper.itemView.findViewById<TextView>(R.id.tv_price).text = "￥" + item.price.getDouble_2()
    }
}
