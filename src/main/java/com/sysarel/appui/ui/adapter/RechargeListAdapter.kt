/*
 * Binds each recharge bill's creation time, name and a status label derived from rechargeStatus.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.ReChargeBillBean

class RechargeListAdapter (layoutResId: Int, data: MutableList<ReChargeBillBean.Record>?) :
    BaseQuickAdapter<ReChargeBillBean.Record, BaseViewHolder>(layoutResId, data){
    override  fun convert(helper: BaseViewHolder?, item: ReChargeBillBean.Record?) {
        helper?.let {
            it.setText(R.id.tv_createTime,item?.createTime)
            it.setText(R.id.tv_billName,item?.billName)
            // Codes 1, 2 and 3 map to in-progress, credited and not-credited labels; any other
            // value or a null item leaves tv_rechargeStatus unchanged.
            when( item?.rechargeStatus){
                1-> it.setText(R.id.tv_rechargeStatus,"充值中")
                2-> it.setText(R.id.tv_rechargeStatus,"已到账")
                3-> it.setText(R.id.tv_rechargeStatus,"未到账")
                else -> {}
            }
        }
    }
}
