/*
 * Renders trade records from the current customer's point of view, labelling each by role and
 * status. The role comes from comparing the stored customer id with mallId first and buyId second.
 * Selling is coloured green and buying red. tradeStatus 1 to 6 selects a status text and decides
 * whether the tv_look action stays visible.
 */
package com.sysarel.appui.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.doubleToStr
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.model.bean.TradeRecordBean
import com.sysarel.library.utils.PreferenceCache

class TradeRecordAdapter(layoutId: Int, data: MutableList<TradeRecordBean>) :
    BaseQuickAdapter<TradeRecordBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: TradeRecordBean?) {
        item?.let {
            val customerId = PreferenceCache.getCustomerId()
            // If the customer matches both mallId and buyId, the sale label wins because that
            // check comes first.
            if (customerId == it.mallId) {
                helper.itemView.findViewById<TextView>(R.id.tv_type).text = "出售"
                helper.itemView.findViewById<TextView>(R.id.tv_type)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.text_green))
            } else if (customerId == it.buyId) {
                helper.itemView.findViewById<TextView>(R.id.tv_type).text = "求购"
                helper.itemView.findViewById<TextView>(R.id.tv_type)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.text_red))
            }
            // tv_look is made visible before the switch. This way a row recycled from a finished,
            // cancelled or disputed record shows the action again when it needs it.
            helper.itemView.findViewById<TextView>(R.id.tv_look).visibility = View.VISIBLE
            // Status 1 makes tv_look a cancel action, while 2 and 3 make it a view action. Both
            // use the same view id, so the child-click handler has to read tradeStatus to tell
            // them apart.
            when (it.tradeStatus) {
                1 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).text = "待匹配"
                    helper.itemView.findViewById<TextView>(R.id.tv_look).text = "撤销"
                }
                2 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).text = "待付款"
                    helper.itemView.findViewById<TextView>(R.id.tv_look).text = "查看"
                }
                3 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).text = "待确认"
                    helper.itemView.findViewById<TextView>(R.id.tv_look).text = "查看"
                }
                4 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).text = "已完成"
                    helper.itemView.findViewById<TextView>(R.id.tv_look).visibility = View.GONE
                }
                5 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).text = "已取消"
                    helper.itemView.findViewById<TextView>(R.id.tv_look).visibility = View.GONE
                }
                6 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_status).text = "申诉中"
                    helper.itemView.findViewById<TextView>(R.id.tv_look).visibility = View.GONE
                }
            }

            // Quantity, unit price and total are shown without units. For example, moneyNum 3 and
            // tradePrice 1.25 give a total of 3.75 before doubleToStr formats it with the argument
            // 4.
            helper.itemView.findViewById<TextView>(R.id.tv_num).text = "${getDouble_2(it.moneyNum)}"
            helper.itemView.findViewById<TextView>(R.id.tv_price).text =
                "${doubleToStr(it.tradePrice, 4)}"
            helper.itemView.findViewById<TextView>(R.id.tv_price_all).text =
                "${doubleToStr(it.moneyNum * it.tradePrice,4)}"
            helper.itemView.findViewById<TextView>(R.id.tv_time).text = "${it.createTime}"
            // Taps on tv_look go to the adapter's item-child click listener. Rows with status 4 to
            // 6 hide the view, so they produce no such taps.
            helper.addOnClickListener(R.id.tv_look)
        }
    }
}
