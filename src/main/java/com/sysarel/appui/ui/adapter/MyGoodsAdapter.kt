/*
 * Fills each row of the seller's own goods and leaves the row's actions to the host screen.
 * convert writes the image, the name, the price per unit, the stock and a sale status. It then
 * registers child clicks on the delete and on/off views, so the listener set on this adapter can
 * tell the two taps apart by view id.
 */
package com.sysarel.appui.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.GoodBean

/**
 * My goods: each row offers to take the item off sale (releaseStatus 1) or put it on sale (0), and
 * to delete it.
 */
class MyGoodsAdapter(layoutResId: Int, data: ArrayList<GoodBean>) :
    BaseQuickAdapter<GoodBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: GoodBean) {
        helper.getView<ImageView>(R.id.iv_logo).loadPNG(item.goodsImg)
        helper.setText(R.id.tv_name, item.goodsName)
            .setText(R.id.tv_price, "￥${item.price.getDouble_2()}/${item.goodsUnit}")
            .setText(R.id.tv_stock, "库存 ${item.stock}")
            .setText(R.id.tv_status, if (item.releaseStatus == 0) "已下架" else "出售中")
            .setText(R.id.tv_on_off, if (item.releaseStatus == 0) "上架" else "下架")
            .addOnClickListener(R.id.tv_del, R.id.tv_on_off)
    }
}
