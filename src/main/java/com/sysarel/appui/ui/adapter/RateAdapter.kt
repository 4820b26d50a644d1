/*
 * Binds each rate record's remark, creation time and rate number into its row.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.doubleToStr
import com.sysarel.appui.network.entity.RateListBean

/**
 *  费率明细
 */
class RateAdapter (layoutResId: Int, data: MutableList<RateListBean.Record>?) :
    BaseQuickAdapter<RateListBean.Record, BaseViewHolder>(layoutResId, data){
    override  fun convert(helper: BaseViewHolder?, item: RateListBean.Record?) {
        helper?.let {
            it.setText(R.id.tv_remark,item?.remark)
            it.setText(R.id.tv_createTime,item?.createTime)
            // rateNum goes through doubleToStr with 8 as its second argument; a null rate or item
            // passes null to setText.
            it.setText(R.id.tv_rateNum,item?.rateNum?.let { rate -> doubleToStr(rate, 8) })
        }
    }
}
