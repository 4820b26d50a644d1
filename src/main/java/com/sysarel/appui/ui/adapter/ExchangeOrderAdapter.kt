/*
 * Shows coin exchange orders, with the time, the pair as a title, and the amount of each side.
 */
package com.sysarel.appui.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.model.bean.ExchangeRecord

class ExchangeOrderAdapter(layoutId: Int, data: MutableList<ExchangeRecord>) :
    BaseQuickAdapter<ExchangeRecord, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: ExchangeRecord?) {
        // A null item leaves the recycled row with its previous texts.
        item?.let {
            helper.getView<TextView>(R.id.tv_time).text = it.createTime
            // With coinFromName A and coinToName B the title reads "A兑B", and the lines below read
            // "A: <coinFromNum>" and "B: <coinToNum>".
            helper.getView<TextView>(R.id.tv_right).text = "${it.coinFromName}兑${it.coinToName}"
            helper.getView<TextView>(R.id.tv_coin1).text = "${it.coinFromName}: ${it.coinFromNum}"
            helper.getView<TextView>(R.id.tv_coin2).text = "${it.coinToName}: ${it.coinToNum}"

        }
    }

}
