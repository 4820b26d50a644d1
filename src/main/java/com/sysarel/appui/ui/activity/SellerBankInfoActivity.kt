/*
 * Shows one seller payee account, passed as the serializable "pay" extra. initData writes a title
 * and the account text into activity_trade_text. The class is open, so a subclass can change the
 * title through title and keep the layout and back button.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.model.bean.TradePay
import com.sysarel.appui.ui.viewmodel.NoViewModel
import com.sysarel.library.utils.IntentUtils

/**
 * The seller's bank account, from the trade's screen; SellerWxZfbInfoActivity shows the other kinds.
 */
open class SellerBankInfoActivity : BaseVMActivity<NoViewModel>() {
    companion object {
        fun intent(context: Context, pay: TradePay) {
            IntentUtils.startActivity(Intent(context, SellerBankInfoActivity::class.java).putExtra("pay", pay))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_trade_text

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        // The cast fails if the extra is missing or of another type, so callers must start this
        // screen through intent() or the subclass's intent().
        val pay = intent.getSerializableExtra("pay") as TradePay
        findViewById<TextView>(R.id.tv_title).text = title(pay)
        findViewById<TextView>(R.id.tv_content).text = pay.payeeAccount
    }

    protected open fun title(pay: TradePay) = "银行卡"

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).click { onBackPressed() }
    }
}
