/*
 * Lists asset records as rows of remark, time, coin name and profit amount. The amount is
 * formatted with a single DecimalFormat that is created once per adapter and shared by every row.
 */
package com.sysarel.appui.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.model.bean.AssetRecordBean
import java.math.RoundingMode
import java.text.DecimalFormat

class CoinListAdapter(layoutId: Int, data: MutableList<AssetRecordBean>) : BaseQuickAdapter<AssetRecordBean, BaseViewHolder>(layoutId, data) {

    val decimalFormat = DecimalFormat("0.####")

    init {
        // FLOOR with the pattern "0.####" keeps at most four decimals, rounds toward negative
        // infinity and drops trailing zeros: 1.23456 gives "1.2345", -1.23456 gives "-1.2346", and
        // 2.5 gives "2.5".
        decimalFormat.roundingMode = RoundingMode.FLOOR
    }

    override fun convert(helper: BaseViewHolder, item: AssetRecordBean?) {
        item?.let {
            // A null profitRemark is shown as empty text rather than "null".
            helper.itemView.findViewById<TextView>(R.id.title).also {tv->
                tv.text = item.profitRemark ?: ""
            }
            helper.itemView.findViewById<TextView>(R.id.time).also {tv->
                tv.text = item.createTime
            }
            helper.itemView.findViewById<TextView>(R.id.unit).also {tv->
                tv.text = item.coinName
            }
            helper.itemView.findViewById<TextView>(R.id.money).also {tv->
                tv.text = decimalFormat.format(item.profitNum)
            }
        }
    }
}
