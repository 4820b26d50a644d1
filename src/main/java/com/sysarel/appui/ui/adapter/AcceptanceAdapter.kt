/*
 * Binds each AcceptanceTradeListRecord into a row showing the name, the totals, the usable amounts
 * and the finished-order count. The buy and sell buttons are registered as child click targets, so
 * the host gets them through the adapter's child-click listener.
 */
package com.sysarel.appui.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.model.bean.AcceptanceTradeListRecord
import java.math.BigDecimal

/**
 *
 * 承兑商
 */
class AcceptanceAdapter(layoutId: Int, data: List<AcceptanceTradeListRecord>) : BaseQuickAdapter<AcceptanceTradeListRecord, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: AcceptanceTradeListRecord?) {
        // A null item leaves the recycled row showing its previous contents.
        if (item != null){
            helper.getView<TextView>(R.id.tv_lt1).text = item.customerName
            // Totals go through BigDecimal before printing, while the usable amounts print by
            // plain toString.
            helper.getView<TextView>(R.id.tv_lt3).text = BigDecimal(item.totalMall).toString()
            helper.getView<TextView>(R.id.tv_lt5).text = item.useMall.toString()
            helper.getView<TextView>(R.id.tv_rt1).text = "成交单"+item.finishOrderNum
            helper.getView<TextView>(R.id.tv_rt3).text = BigDecimal(item.totalBuy).toString()
            helper.getView<TextView>(R.id.tv_rt5).text = item.useBuy.toString()
            helper.addOnClickListener(R.id.rb_tv_buy)
            helper.addOnClickListener(R.id.rb_tv_sell)
        }
    }
}
