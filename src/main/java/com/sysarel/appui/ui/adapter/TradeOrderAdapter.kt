/*
 * Fills order rows from Record entries and opens the order detail screen when a row is tapped. The
 * row's point of view depends on whether the customer id from PreferenceCache equals the record's
 * mallId. If it does, the row reads as a sale and names the buyer. Otherwise it reads as a
 * purchase and names the seller. acceptStatus 1 to 4 maps to a status label, and the accepted
 * quantity and price are shown through getDouble_2.
 */
package com.sysarel.appui.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.model.bean.Record
import com.sysarel.library.utils.PreferenceCache
import org.jetbrains.anko.startActivity

class TradeOrderAdapter(layoutId: Int, data: MutableList<Record>) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: Record?) {
        item?.let {
            var trade = "订单详情"
            // Only a match on mallId selects the seller view. Every other customer gets the buyer
            // labels and the seller's name.
            if (PreferenceCache.getCustomerId() == it.mallId) {
                helper.getView<TextView>(R.id.tv_1).text = "出售"
                helper.getView<TextView>(R.id.tv_4).text = "买家"
                helper.getView<TextView>(R.id.tv_6).text = it.buyName
                // trade carries the chosen wording on to the detail screen, where it is passed as
                // item_title.
                trade = "出售GDA"
            } else {
                helper.getView<TextView>(R.id.tv_1).text = "购买"
                helper.getView<TextView>(R.id.tv_4).text = "卖家"
                helper.getView<TextView>(R.id.tv_6).text = it.mallName
                trade = "购买GDA"
            }
            helper.getView<TextView>(R.id.tv_2).text = "GDA"
            // Status values outside 1 to 4 leave tv_3 with whatever text it already holds.
            when (it.acceptStatus) {
                1 -> {
                    helper.getView<TextView>(R.id.tv_3).text = "未付款"
                }
                2 -> {
                    helper.getView<TextView>(R.id.tv_3).text = "待确认"
                }
                3 -> {
                    helper.getView<TextView>(R.id.tv_3).text = "已取消"
                }
                4 -> {

                    helper.getView<TextView>(R.id.tv_3).text = "已完成"
                }
            }
            helper.getView<TextView>(R.id.tv_7).text = it.createTime
            helper.getView<TextView>(R.id.tv_10).text = getDouble_2( it.acceptNum)
            helper.getView<TextView>(R.id.tv_11).text = getDouble_2( it.acceptPrice)
            // The listener captures this row's Record, so a tap opens the record from the latest
            // bind. Anko puts it into the Intent as an extra, which needs a Serializable or
            // Parcelable type. The value 2 is passed as item_type.
            helper.itemView.click {
                mContext.startActivity<TradeOrderDetailActivity>("bean" to it, "item_type" to 2,"item_title" to trade)

            }
        }
    }
}
