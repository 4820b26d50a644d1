/*
 * Fills each recharge record row with a fixed title and USDT unit, the creation time, the recharge
 * amount and a colored review status. Visibility of the status view follows applyStatus, and its
 * text and color are then set in every case.
 */
package com.sysarel.appui.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.ui.viewmodel.DealViewModel

/**
 *    desc : 充值记录
 */
class RechargeRecordsAdapter(layoutId: Int, data: MutableList<DealViewModel.RechargeBean>) :
    BaseQuickAdapter<DealViewModel.RechargeBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: DealViewModel.RechargeBean?) {
        item?.let {
            helper.itemView.findViewById<TextView>(R.id.title).text="充币"
            helper.itemView.findViewById<TextView>(R.id.time).text=it.createTime
            helper.itemView.findViewById<TextView>(R.id.unit).text="USDT"
            helper.itemView.findViewById<TextView>(R.id.money).text=it.rechargeNum.toString()
            // Null is treated as 0, so a null, zero or negative applyStatus hides the status view;
            // any positive code shows it.
            if ((it.applyStatus?:0) <= 0) {
                helper.itemView.findViewById<TextView>(R.id.status).visibility = View.GONE
            }else{
                helper.itemView.findViewById<TextView>(R.id.status).visibility = View.VISIBLE
            }
            helper.itemView.findViewById<TextView>(R.id.status).apply {
                // Code 2 shows green, 3 red, and 1 or any other value, null included, shows the
                // pending label in yellow; e.g. a null status is hidden but still gets the yellow
                // pending text.
                text=when(it.applyStatus){
                    1->{
                        helper.itemView.findViewById<TextView>(R.id.status).setTextColor(Color.YELLOW)
                        "待处理"
                    }
                    2->{
                        helper.itemView.findViewById<TextView>(R.id.status).setTextColor(Color.GREEN)
                        "通过"
                    }
                    3->{
                        helper.itemView.findViewById<TextView>(R.id.status).setTextColor(Color.RED)
                        "拒绝"
                    }
                    else->{
                        helper.itemView.findViewById<TextView>(R.id.status).setTextColor(Color.YELLOW)
                        "待处理"
                    }
                }
            }
        }
    }
}
