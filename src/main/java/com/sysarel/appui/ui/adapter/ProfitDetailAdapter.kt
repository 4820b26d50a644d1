/*
 * Binds each profit record's creation time, amount, remark and source invite code into its row.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.ProfitDetailBean

class ProfitDetailAdapter(layoutResId: Int, data: List<ProfitDetailBean.Record>?) :
    BaseQuickAdapter<ProfitDetailBean.Record, BaseViewHolder>(layoutResId, data){
    override  fun convert(helper: BaseViewHolder?, item: ProfitDetailBean.Record?) {
        helper?.let {
            it.setText(R.id.tv_createTime,item?.createTime)
            // Positive amounts get a leading plus, e.g. 12.5 shows +12.5; zero and negatives use
            // toString, so -3.0 keeps its own minus. Null fields are passed to setText as null.
            it.setText(R.id.tv_profitMoney,
                item?.profitMoney?.let { money -> if (money>0) "+$money" else money.toString() })
            it.setText(R.id.tv_profitRemark,item?.profitRemark)
            it.setText(R.id.tv_sourceInviteCode,item?.sourceInviteCode?.let { code -> "来源: $code" })
        }
    }
}
