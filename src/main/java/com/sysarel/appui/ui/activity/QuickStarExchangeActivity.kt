/*
 * Converts the user's 萌星 balance into MXB at a rate of one minus convertRate. It starts from a
 * FundBean passed in the intent and previews the MXB amount as the user types. It checks the
 * amount and password before asking the view model to convert, and it reloads fund info after a
 * conversion or a pull-to-refresh. Each reload replaces bean, which is the one copy of balance and
 * rate that the labels, the text watcher and the exchange button all read, and writes the balances
 * to PreferenceCache.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.appui.ui.viewmodel.QuickExchangeViewModel
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 萌星快速兑换Activity
 */
class QuickStarExchangeActivity : BaseVMActivity<QuickExchangeViewModel>() {
    private lateinit var bean: DealViewModel.FundBean
    /**
     * Shows up to four decimals with no trailing zeros. initView switches it to FLOOR, so 12.34567
     * shows as 12.3456 and a shown positive balance is never rounded up.
     */
    val decimalFormat = DecimalFormat("0.####")
    override fun getLayoutResId() = R.layout.activity_quick_star_exchange


    override fun initView(savedInstanceState: Bundle?) {
        decimalFormat.roundingMode= RoundingMode.FLOOR
        // The caller must put a FundBean under the key "fundBean"; without it the !! throws and
        // the page cannot start.
        bean = intent.getParcelableExtra<DealViewModel.FundBean>("fundBean")!!
        // A null convertRate counts as 0, so the label reads 1 MXB; e.g. convertRate 0.25 shows "1
        // 萌星 = 0.75 MXB".
        findViewById<TextView>(R.id.exchangeRate).setText("1 萌星 = " + (1f - (bean.convertRate ?: 0f)) + " MXB")
        findViewById<TextView>(R.id.availableQuantity).setText("萌星可用数量：" + decimalFormat.format(bean.moneyNum ?: 0f))
        findViewById<EditText>(R.id.original).requestFocus()
    }

    override fun initData() {
        viewModel.convertStarResult.observe(this, Observer {
            toast(it.msg)
            // Clearing the input leaves the result label as it was, because the watcher skips
            // empty text; the reload below then refreshes the balance and rate.
            findViewById<EditText>(R.id.original).setText("")
            viewModel?.getFundInfo()

        })
        viewModel?.fundInfoData?.observe(this, Observer { it ->
            if (findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing) findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            it.data?.let {
                bean = it
                findViewById<TextView>(R.id.exchangeRate).setText("1 萌星 = " + (1f - (bean.convertRate ?: 0f)) + " MXB")
                findViewById<TextView>(R.id.availableQuantity).setText("萌星可用数量：" + decimalFormat.format(bean.moneyNum ?: 0f))
                // A null coin or money count is stored as "0".
                PreferenceCache.putCoinNum("${it.coinNum ?: 0}")
                PreferenceCache.putUsdtNum(it.usdtNum.toString())
                PreferenceCache.putMoneyNum("${it.moneyNum ?: 0}")
            }
        })
    }

    override fun setListener() {
        findViewById<CTitleBar>(R.id.titleBar).setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed()
                }
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                viewModel?.getFundInfo()
            }
        })
        findViewById<EditText>(R.id.original).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length != 0) {
                    // A lone "." or "-" is no number yet, so nothing is shown for it.
                    val input = "$s".toFloatOrNull() ?: return
                    if(bean.convertRate!=null){
                        val resultTextView = findViewById<TextView>(R.id.result)
                        // E.g. convertRate 0.25 and input 8 give 6.0. With a null rate, the result
                        // label is not updated.
                        resultTextView.setText(((1-bean.convertRate!!).times(input)).toString())//萌星数量转MXB
                    }

                    // This only warns; the exchange button repeats the check and blocks the
                    // request.
                    if(input > bean.moneyNum?:0f){
                        toast("已超过可用萌星数")
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        findViewById<Button>(R.id.btn_exchange).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Text that does not parse counts as 0 and gets the same prompt as an empty field.
                var xingNum = findViewById<EditText>(R.id.original).text.toString().toFloatOrNull() ?: 0f
                if (xingNum == 0f) {
                    toast("请输入要兑换的萌星数量")
                    return
                }
                if (xingNum > bean.moneyNum ?: 0f) {
                    toast("兑换的萌星数量已超过可用萌星数")
                    return
                }
                var password = findViewById<EditText>(R.id.edtPassword).text.toString()
                if (TextUtils.isEmpty(password)) {
                    toast("安全密码不可为空哦")
                    return
                }
                // The checks run in the order amount, balance, password, and the first one that
                // fails shows its toast and stops.
                viewModel?.converStarToXMB(xingNum, password)
            }
        })
    }

}
