/*
 * Binds each OrderBean to one reused list row: convert fills goods image, creation time, name,
 * quantity and order number, then the unit price, then a total line picked by the deduction mode,
 * and finally the status label and action buttons picked by status. Because rows are recycled, the
 * buttons and courier line are hidden first, and each status branch reveals only its own. Buttons
 * are registered with addOnClickListener, so taps reach the child-click listener the host sets on
 * the adapter. The order number and courier number copy their own text through copyText instead.
 */
package com.sysarel.appui.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.copyText
import com.sysarel.appui.kotlinutil.formatDateTime
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.OrderBean

class MyOrderAdapter : BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Takes the row layout id and the backing order list, both handed straight to
     * BaseQuickAdapter.
     */
    constructor(layoutId: Int, data: MutableList<OrderBean>) : super(layoutId, data)

    /**
     * 1，待支付2=待发货3=已发货4=已完成5=已取消
     */
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        // Inside apply, bare names such as goodsImg, orderPrice and expressCode read fields of
        // item.
        item.apply {
            helper.itemView.findViewById<ImageView>(R.id.iv_logo).loadPNG(goodsImg)
            helper.itemView.findViewById<TextView>(R.id.tv_order_time).text =
                    formatDateTime(createDate)
            helper.itemView.findViewById<TextView>(R.id.tv_order_name).text =
                    goodsName
            // Quantity shows as x followed by num, so num 3 gives x3.
            helper.itemView.findViewById<TextView>(R.id.tv_order_num).text =
                    "x$num"
            helper.itemView.findViewById<TextView>(R.id.tv_order_id).text =
                    "订单编号：$orderNum"

            helper.itemView.findViewById<TextView>(R.id.tv_order_id).click {
                // Copies only the bare order number, not the label text, and a null orderNum makes
                // the tap do nothing.
                orderNum?.apply {
                    copyText(mContext, this)
                }
            }

            // A non-empty goodsUnit is appended after a slash, so orderPrice 12 with unit box
            // reads ￥12/box, while an empty unit adds nothing.
            val unit = if (isEmpty(item.goodsUnit)) {
                ""
            } else {
                "/${item.goodsUnit}"
            }
            helper.itemView.findViewById<TextView>(R.id.tv_order_price).text =
                    "￥" + orderPrice + unit
            //隐藏
            helper.itemView.findViewById<TextView>(R.id.tv_order_pay).visibility = View.GONE
            // These views are reset before the status branches because a recycled row may still
            // show buttons or a courier number from an earlier order.
            helper.itemView.findViewById<TextView>(R.id.tv_order_cancel).visibility = View.GONE

            helper.itemView.findViewById<TextView>(R.id.tv_expressCode).visibility = View.GONE

            // Only deduction values 0 to 4 write the total line: 1 shows consumption money, 2
            // shows a warrant count, and 3 shows cash with the locked warrants.
            when (deduction) {
                //抵扣方式
                0 -> helper.itemView.findViewById<TextView>(R.id.tv_order_price_all).text =
                        "￥${getDouble_2(orderPrice)}"
                1 -> helper.itemView.findViewById<TextView>(R.id.tv_order_price_all).text =
                        "消费金${getDouble_2(insurancePrice)}"
                2 -> helper.itemView.findViewById<TextView>(R.id.tv_order_price_all).text =
                        "权证${getDouble_2(warrantCoin)}个"
                3 -> helper.itemView.findViewById<TextView>(R.id.tv_order_price_all).text =
                        "￥${getDouble_2(orderPrice)}(锁定权证${getDouble_2(warrantCoin)}个)"
                // In mixed payment, consumption money covers insurancePrice and cash covers the
                // rest, so orderPrice 100 with insurancePrice 30 shows 30 consumption money plus
                // ￥70, each passed through getDouble_2.
                4 -> helper.itemView.findViewById<TextView>(R.id.tv_order_price_all).text =
                        "消费金${getDouble_2(insurancePrice)} + ￥${getDouble_2(orderPrice - insurancePrice)}"
            }

            when (item.status) {
                1 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_order_type).text = "待支付"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_cancel).text = "取消订单"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).text = "立即支付"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_cancel).visibility =
                            View.VISIBLE
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).visibility =
                            View.VISIBLE

                    // Registering both ids lets the host's child-click listener tell cancel from
                    // pay by view id for a pending-payment row.
                    helper.addOnClickListener(R.id.tv_order_cancel)
                    helper.addOnClickListener(R.id.tv_order_pay)
                }
                2 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_order_type).text = "待发货"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).text = "提醒发货"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).visibility =
                            View.VISIBLE

                    // Only the pay button, relabelled as a shipping reminder, is clickable for
                    // orders awaiting shipment.
                    helper.addOnClickListener(R.id.tv_order_pay)
                }
                3 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_order_type).text = "已发货"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_cancel).text = "查看物流"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).text = "确认收货"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).visibility =
                            View.VISIBLE

                    // The courier line shows only when expressCode is non-null, and its tap copies
                    // the bare code because this inside apply is expressCode.
                    helper.itemView.findViewById<TextView>(R.id.tv_expressCode).visibility =
                            if (expressCode == null) View.GONE else View.VISIBLE

                    //显示物流单号
                    expressCode?.apply {
                        helper.itemView.findViewById<TextView>(R.id.tv_expressCode).text = "快递单号：$this"
                        helper.itemView.findViewById<TextView>(R.id.tv_expressCode).click {
                            copyText(mContext, this)
                        }
                    }

                    // Here the cancel id carries view logistics and the pay id carries confirm
                    // receipt, so the same ids mean different actions depending on status.
                    helper.addOnClickListener(R.id.tv_order_cancel)
                    helper.addOnClickListener(R.id.tv_order_pay)
                }
                4 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_order_type).text = "已完成"
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).text = "立即评价"

                    // Completed orders keep the courier number visible and copyable under the same
                    // null rule as shipped ones.
                    helper.itemView.findViewById<TextView>(R.id.tv_expressCode).visibility =
                            if (expressCode == null) View.GONE else View.VISIBLE

                    //显示物流单号
                    expressCode?.apply {
                        helper.itemView.findViewById<TextView>(R.id.tv_expressCode).text = "快递单号：$this"
                        helper.itemView.findViewById<TextView>(R.id.tv_expressCode).click {
                            copyText(mContext, this)
                        }
                    }

                    // For completed orders, the pay id means leave a review.
                    helper.addOnClickListener(R.id.tv_order_pay)
                }
                5 -> {
                    helper.itemView.findViewById<TextView>(R.id.tv_order_type).text = "已取消"
                    // Cancelled orders show only the status label, and no child click is
                    // registered.
                    helper.itemView.findViewById<TextView>(R.id.tv_order_cancel).visibility =
                            View.GONE
                    helper.itemView.findViewById<TextView>(R.id.tv_order_pay).visibility =
                            View.GONE
                }
            }
        }
    }
}
