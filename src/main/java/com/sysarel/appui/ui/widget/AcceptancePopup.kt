/*
 * The work runs in a fixed order. onCreate fills the title and starts the rate request, whose
 * callback writes the rate line whenever it returns. Confirm checks the number and opens a
 * PayFragment. Only the entered password starts pushAcceptTrade, and its reply closes the popup.
 */
package com.sysarel.appui.ui.widget

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.AcceptanceTradeListRecord
import com.sysarel.appui.ui.viewmodel.AcceptanceViewModel
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView

/**
 * Sells to (type 1) or buys from (type 2) one acceptor: shows the rate, takes the number, then the
 * pay password.
 */
class AcceptancePopup(
    context: Context,
    private val record: AcceptanceTradeListRecord,
    private val viewModel: AcceptanceViewModel,
    private val type: Int
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_acceptance

    override fun onCreate() {
        // Any type other than 1 gets the buy-from wording.
        findViewById<TextView>(R.id.tv_title).text = (if (type == 1) "出售给" else "购买自") + record.customerName
        viewModel.getAcceptRate(type) { findViewById<TextView>(R.id.tv_rate).text = "汇率：$it" }
        findViewById<TextView>(R.id.tv_confirm).click {
            val num = findViewById<EditText>(R.id.et_num).text.toString()
            // Only emptiness is checked here; the text is sent as typed, with no parsing or range
            // check.
            if (isEmpty(num)) {
                toast("请输入数量")
                return@click
            }
            val payFragment = PayFragment()
            // The pay sheet is dismissed first and the trade is sent afterwards; a null customerId
            // goes out as an empty string.
            payFragment.setPaySuccessCallBack(PayPwdView.InputCallBack { pwd ->
                payFragment.dismiss()
                viewModel.pushAcceptTrade(type, record.customerId ?: "", num, pwd) {
                    toast(it)
                    dismiss()
                }
            })
            // The context must be a FragmentActivity, because the pay sheet needs its fragment
            // manager; any other context makes this cast throw.
            payFragment.show((context as FragmentActivity).supportFragmentManager, "Pay")
        }
    }
}
