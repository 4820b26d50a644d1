/*
 * Shows transfer records from the viewpoint of the logged-in account taken from PreferenceCache.
 * Each row shows the counterparty name, a signed amount in the view with id 2131298895, and the
 * time.
 */
package com.sysarel.appui.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.mvp.mine.ExchangeRecordBean
import com.sysarel.library.utils.PreferenceCache

class ExchangeRecordAdapter(layoutId: Int, data: MutableList<ExchangeRecordBean>) :
    BaseQuickAdapter<ExchangeRecordBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: ExchangeRecordBean?) {
        item?.let {
            // When fromName equals the account, the row is outgoing: it shows toName and, for
            // amount 10, "-10" in text_green. Otherwise it shows fromName and "+10" in text_red.
            if (it.fromName == PreferenceCache.getAccount()) {
                helper.setText(R.id.tv_title, it.toName)
                helper.setText(2131298895, "-${it.amount}")
                helper.setTextColor(2131298895, ContextCompat.getColor(mContext, R.color.text_green))
            } else {
                helper.setText(R.id.tv_title, it.fromName)
                helper.setText(2131298895, "+${it.amount}")
                helper.setTextColor(2131298895, ContextCompat.getColor(mContext, R.color.text_red))
            }
            // tv_price is hidden on every bound row.
            helper.getView<TextView>(R.id.tv_price).visibility = View.GONE
            helper.setText(R.id.tv_time, it.createTime)
        }
    }

}
