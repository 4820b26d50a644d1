/*
 * Fills each champion row with the cycle number, a fixed label and the customer name.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.RankChampionBean

class ActiveChamAdapter(layoutId: Int, data: List<RankChampionBean>) :
    BaseQuickAdapter<RankChampionBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: RankChampionBean?) {
        item?.let {
            // Converted to text because BaseViewHolder.setText with an Int would treat it as a
            // string resource id.
            helper.setText(R.id.tv_week, item.championCycle.toString())
            helper.setText(R.id.tv_salfNum, "冠军")
            helper.setText(R.id.tv_cname, item.customerName)
        }
    }

}
