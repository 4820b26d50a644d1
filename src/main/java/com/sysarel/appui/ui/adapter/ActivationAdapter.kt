/*
 * Lists asset records, each showing its remark, time and signed amount; the amount is cyan when
 * positive and red when zero or negative.
 */
package com.sysarel.appui.ui.adapter

import android.graphics.Color
import com.netease.nim.starfire.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sysarel.appui.model.bean.AssetRecordBean
import java.math.RoundingMode
import java.text.DecimalFormat

class ActivationAdapter(layoutResId: Int, data: List<AssetRecordBean>?) :
    BaseQuickAdapter<AssetRecordBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The two patterns always print a sign; under FLOOR, 1.23456 gives "+1.2345" and -1.23456
     * rounds down to "-1.2346".
     */
    val decimalFormat = DecimalFormat("+0.####;-0.####")

    init {
        decimalFormat.roundingMode = RoundingMode.FLOOR
    }

    override fun convert(helper: BaseViewHolder, item: AssetRecordBean?) {
        item?.let {
            helper.setText(R.id.title, item.profitRemark)
                .setText(R.id.time, item.createTime)
                .setText(R.id.amount, decimalFormat.format(item.profitNum))
                .setTextColor(R.id.amount, if (item.profitNum > 0) Color.CYAN else Color.RED)
        }
    }
}
