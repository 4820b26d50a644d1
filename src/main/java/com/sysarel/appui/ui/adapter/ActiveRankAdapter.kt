/*
 * Fills each rank row with the customer name and its count.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.RankListBean

class ActiveRankAdapter(layoutId: Int, data: List<RankListBean>) :
    BaseQuickAdapter<RankListBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: RankListBean?) {
        item?.let {
            helper.setText(R.id.tv_cname, item.customerName)
            // Converted to text so setText does not read the number as a string resource id.
            helper.setText(R.id.tv_salfNum, item.salfNum.toString())
        }
    }
}
