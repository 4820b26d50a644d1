/*
 * Binds each profit list entry's creation time, signed amount, remark and source invite code into
 * its row.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.mvp.mine.ProfitListBean

/**
 * 收益明细
 */
class ProfitListAdapter(layoutResId: Int, data: MutableList<ProfitListBean>?) :
    BaseQuickAdapter<ProfitListBean, BaseViewHolder>(layoutResId, data){
    override  fun convert(helper: BaseViewHolder?, item: ProfitListBean?) {
        helper?.let {
            it.setText(R.id.tv_createTime,item?.createTime)
            item?.let { record ->
                if (record.profitMoney>0){
                    it.setText(R.id.tv_profitMoney,
                        item?.profitMoney?.let { money -> "+$money" })
                }else{
                    it.setText(R.id.tv_profitMoney,
                        item?.profitMoney?.let { money -> money.toString() })
                }
            }

            it.setText(R.id.tv_profitRemark,item?.profitRemark)
            // A null code passes null to setText instead of showing the prefixed label.
            it.setText(R.id.tv_sourceInviteCode,item?.sourceInviteCode?.let { code -> "来源: $code" })
        }
    }
}
