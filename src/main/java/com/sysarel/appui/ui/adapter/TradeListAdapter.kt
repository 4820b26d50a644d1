/*
 * Binds TradeRecordBean entries into rows of a BaseQuickAdapter list, one row per record. The
 * record's tradeType picks between two mirrored styles. Type 1 shows the seller name with sale
 * wording and a green badge. Type 2 shows the buyer name with purchase wording and a red badge.
 * Each style also swaps the action button's label and colour. Time and unit price are shared by
 * both styles, so they are filled after the branch. The tv_cancel child is registered so that taps
 * on it reach the adapter's child-click listener.
 */
package com.sysarel.appui.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.doubleToStr
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.model.bean.TradeRecordBean

class TradeListAdapter(layoutId: Int, data: MutableList<TradeRecordBean>) :
    BaseQuickAdapter<TradeRecordBean, BaseViewHolder>(layoutId, data) {
    /**
     * The base adapter calls this for each bound row. A null item leaves the row untouched.
     */
    override fun convert(helper: BaseViewHolder, item: TradeRecordBean?) {
        item?.let {
            // Only tradeType 1 and 2 are handled. Both branches set the same six view properties,
            // so a recycled row switches fully between the two styles.
            when (it.tradeType) {
                1 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_type).text = "售"

                    helper.itemView.findViewById<TextView>(R.id.tv_name).text = "${it.mallName}"
                    helper.itemView.findViewById<TextView>(R.id.tv_type)
                        .setBackgroundResource(R.drawable.oval_green)
                    helper.itemView.findViewById<TextView>(R.id.tv_buy_sell).text = "收购"
                    helper.itemView.findViewById<TextView>(R.id.tv_num).text =
                        "出售数量 ${getDouble_2(it.moneyNum)} MXB"
                    // The total is unit price times quantity. For example, price 0.5 and quantity
                    // 12 give 6.0, which doubleToStr formats with the argument 4. The quantity
                    // itself goes through getDouble_2 instead.
                    helper.itemView.findViewById<TextView>(R.id.tv_price_all).text =
                        "出售总价 ${doubleToStr(it.tradePrice * it.moneyNum, 4)}USDT"
                    helper.itemView.findViewById<TextView>(R.id.tv_buy_sell)
                        .setBackgroundResource(R.drawable.bg_btn_red)

                }
                2 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_type).text = "购"
                    helper.itemView.findViewById<TextView>(R.id.tv_name).text = "${it.buyName}"
                    helper.itemView.findViewById<TextView>(R.id.tv_type)
                        .setBackgroundResource(R.drawable.oval_red)
                    helper.itemView.findViewById<TextView>(R.id.tv_buy_sell).text = "出售"
                    helper.itemView.findViewById<TextView>(R.id.tv_num).text =
                        "收购数量 ${getDouble_2(it.moneyNum)} MXB"
                    helper.itemView.findViewById<TextView>(R.id.tv_price_all).text =
                        "收购总价 ${doubleToStr(it.tradePrice * it.moneyNum, 4)}USDT"
                    helper.itemView.findViewById<TextView>(R.id.tv_buy_sell)
                        .setBackgroundResource(R.drawable.bg_btn_green)

                }
            }
            // createTime is shown exactly as stored, with no formatting.
            helper.itemView.findViewById<TextView>(R.id.tv_time).text = it.createTime
            helper.itemView.findViewById<TextView>(R.id.tv_price).text =
                "${doubleToStr(it.tradePrice, 4)} USDT"
            // This tap is delivered to the adapter's item-child click listener rather than handled
            // here, so the screen that owns the adapter decides what cancel does.
            helper.addOnClickListener(R.id.tv_cancel)
        }
    }
}
