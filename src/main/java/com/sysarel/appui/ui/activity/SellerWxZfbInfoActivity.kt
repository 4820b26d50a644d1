/*
 * Reuses SellerBankInfoActivity's screen and overrides only title: payeeType 1 gets one label and
 * every other value gets the other.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import com.sysarel.appui.model.bean.TradePay
import com.sysarel.library.utils.IntentUtils

/**
 * The seller's Alipay or WeChat account, from the trade's screen.
 */
class SellerWxZfbInfoActivity : SellerBankInfoActivity() {
    companion object {
        fun intent(context: Context, pay: TradePay) {
            // Starts this subclass, so its own title is used.
            IntentUtils.startActivity(Intent(context, SellerWxZfbInfoActivity::class.java).putExtra("pay", pay))
        }
    }

    override fun title(pay: TradePay) = if (pay.payeeType == 1) "支付宝" else "微信"
}
