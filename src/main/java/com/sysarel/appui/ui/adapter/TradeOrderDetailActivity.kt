/*
 * Shows one acceptance trade as plain text. initData reads the Record passed as a Serializable
 * extra, plus the title extra. It builds content lines for seller, buyer, amount, unit price,
 * status and time. The back icon leaves the screen.
 */
package com.sysarel.appui.ui.adapter

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.model.bean.Record
import com.sysarel.appui.ui.viewmodel.NoViewModel

/**
 * One acceptance trade: the Record in the extra "bean", under the title in "item_title".
 */
class TradeOrderDetailActivity : BaseVMActivity<NoViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_trade_text

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // The cast throws if the extra is missing or is not a Record, so callers must put one
        // under "bean".
        val record = intent.getSerializableExtra("bean") as Record
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("item_title")
        // acceptStatus indexes the status list: 1 gives 未付款 and 4 gives 已完成. Both 0 and any value
        // outside 0..4 show an empty status through getOrElse.
        findViewById<TextView>(R.id.tv_content).text = "卖家：${record.mallName}\n买家：${record.buyName}\n" +
                "数量：${getDouble_2(record.acceptNum)}\n单价：${getDouble_2(record.acceptPrice)}\n" +
                "状态：${listOf("", "未付款", "待确认", "已取消", "已完成").getOrElse(record.acceptStatus) { "" }}\n" +
                "时间：${record.createTime}"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).click { onBackPressed() }
    }
}
