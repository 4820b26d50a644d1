/*
 * Lists coin assets, showing each one's logo, Chinese name and USDT price formatted by the shared
 * decimalFormat.
 */
package com.sysarel.appui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.CoinAssetBean

import java.math.RoundingMode
import java.text.DecimalFormat

class ProfitGroudAdapter(layoutResId: Int, data: MutableList<CoinAssetBean>?) :
    BaseQuickAdapter<CoinAssetBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Keeps at most four fraction digits, rounding toward negative infinity and dropping trailing
     * zeros: 1.23456 shows 1.2345, 3.0 shows 3.
     */
    val decimalFormat = DecimalFormat("0.####").apply {
        roundingMode = RoundingMode.FLOOR
    }

    override fun convert(helper: BaseViewHolder, item: CoinAssetBean?) {
        if (item != null) {
            // The logo is only requested when a non-empty URL is present.
            if (!TextUtils.isEmpty(item.logo)) {
                val head: ImageView = helper.getView(R.id.item_icon)
                Glide.with(head).load(item.logo).into(head)
            }
            helper.setText(R.id.title, item.chinaName).setText(R.id.item_value,decimalFormat.format(item.usdtPrice))
        }
    }
}
