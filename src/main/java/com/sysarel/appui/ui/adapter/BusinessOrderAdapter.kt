/*
 * Binds each OrderBean to an order row: image, formatted creation time, name, quantity and unit
 * price, then a total and a status label. The total's wording depends on deduction, which picks
 * cash, consumption credit, a warrant count or a mix of these. Only orders with status 2 get a
 * visible ship button, and taps on it reach the adapter's child click listener.
 */
package com.sysarel.appui.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.formatDateTime
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.OrderBean

class BusinessOrderAdapter(layoutId: Int, data: List<OrderBean>)
    : BaseQuickAdapter<OrderBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        helper.getView<ImageView>(R.id.iv_logo).loadPNG(item.goodsImg)
        helper.getView<TextView>(R.id.tv_order_time).text = item.createDate.formatDateTime()
        helper.getView<TextView>(R.id.tv_order_name).text = item.goodsName
        helper.getView<TextView>(R.id.tv_order_num).text = "x${item.num}"
        // Appends the unit only when one is present: orderPrice 12.5 with goodsUnit "kg" gives
        // "￥12.5/kg", and with an empty unit just "￥12.5".
        val unit = if (isEmpty(item.goodsUnit)) "" else "/"+item.goodsUnit
        helper.getView<TextView>(R.id.tv_order_price).text = "￥${item.orderPrice}$unit"

        // Rows are recycled, so both buttons are hidden first. Only status 2 shows the pay button
        // again, and this adapter never shows the cancel button.
        helper.getView<TextView>(R.id.tv_order_pay).visibility = View.GONE
        helper.getView<TextView>(R.id.tv_order_cancel).visibility = View.GONE

        // A deduction outside 0 to 4 sets no total, which leaves whatever text the reused view
        // last held.
        when(item.deduction){
            0->{
                helper.getView<TextView>(R.id.tv_order_price_all).text = "￥${item.orderPrice.getDouble_2()}"
            }
            1->{
                helper.getView<TextView>(R.id.tv_order_price_all).text = "消费金${item.insurancePrice.getDouble_2()}"
            }
            2->{
                helper.getView<TextView>(R.id.tv_order_price_all).text = "权证${item.warrantCoin.getDouble_2()}个"
            }
            3->{
                helper.getView<TextView>(R.id.tv_order_price_all)
                        .text = "￥${item.orderPrice.getDouble_2()}(锁定权证${item.warrantCoin.getDouble_2()}个)"
            }
            4->{
                helper.getView<TextView>(R.id.tv_order_price_all)
                        .text = "消费金${item.insurancePrice.getDouble_2()} + ￥${item.orderPrice.getDouble_2()}"
            }
        }

        // Statuses other than 2, 3 and 4 leave tv_order_type unchanged.
        when(item.status){
            2->{
                helper.getView<TextView>(R.id.tv_order_type).text = "待发货"
                helper.getView<TextView>(R.id.tv_order_pay).text = "立即发货"
                helper.getView<TextView>(R.id.tv_order_pay).visibility = View.VISIBLE
                helper.addOnClickListener(R.id.tv_order_pay)
            }
            3->{
                helper.getView<TextView>(R.id.tv_order_type).text = "已发货"
            }
            4->{//已完成
                helper.getView<TextView>(R.id.tv_order_type).text = "已完成"
            }
        }
    }
}
