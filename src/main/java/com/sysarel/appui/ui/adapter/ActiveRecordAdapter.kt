/*
 * Fills each record row with its creation time and amount.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.ActiveRecordBean

class ActiveRecordAdapter(layoutId: Int, data: List<ActiveRecordBean>) :
    BaseQuickAdapter<ActiveRecordBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: ActiveRecordBean?) {
        item?.let {
            helper.setText(R.id.tv_time, item.createTime)
            // Converted to text so setText does not treat the number as a resource id.
            helper.setText(R.id.tv_financNum, item.financNum.toString())
        }
    }
}
