/*
 * Runs a coin withdrawal screen: it shows the cached balance at once, then asks the view model for
 * fund info and the "CASH_RATE" config, and their observers refresh the balance, the cache and the
 * fee display. The observers fill feeRate and fundBean, which the amount watcher and the confirm
 * button read; until replies arrive, both count as 0. Confirm checks the amount, address and
 * password in that order before calling requestWithdraw, whose reply shows a toast and clears the
 * amount. The scan icon starts ScanCodeActivity under request code 567, and onActivityResult
 * copies its SCAN_RESULT into the address field.
 */
package com.sysarel.appui.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.ui.qrcode.ScanCodeActivity
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import java.math.RoundingMode
import java.text.DecimalFormat

class WithdrawActivity : BaseVMActivity<DealViewModel>() {
    /**
     * Prints at most four decimals and no trailing zeros; with the FLOOR mode set in initView,
     * 12.34567 shows as "12.3456".
     */
    val decimalFormat = DecimalFormat("0.####")

    /**
     * Stays null until the config reply arrives, or when the reply does not parse as a float;
     * every reader treats null as a rate of 0.
     */
    private var feeRate: Float? = null
    /**
     * Null before the fund reply, so the confirm check sees a balance of 0 and rejects any
     * positive amount.
     */
    private var fundBean: DealViewModel.FundBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Must be set before the format call below; the default HALF_EVEN mode would round 1.99999
        // up to "2".
        decimalFormat.roundingMode = RoundingMode.FLOOR
        findViewById<TextView>(R.id.accountBalance).text = decimalFormat.format(PreferenceCache.getCoinNum().toFloat())
    }

    override fun initData() {
        viewModel.getFundInfo()
        viewModel.fundInfoData.observe(this, object : Observer<BaseBean<DealViewModel.FundBean>> {
            override fun onChanged(t: BaseBean<DealViewModel.FundBean>) {
                fundBean = t.data
                // A missing balance shows and is cached as "0", which initView can parse.
                findViewById<TextView>(R.id.accountBalance).text = "${fundBean?.coinNum ?: 0}"
                PreferenceCache.putCoinNum("${fundBean?.coinNum ?: 0}")
            }
        })
        viewModel.getConfig("CASH_RATE")
        viewModel.configData.observe(this, object : Observer<BaseBean<Any>> {
            override fun onChanged(t: BaseBean<Any>) {
                // The payload is stringified and then parsed, so a value of 0.5 gives 0.5f and the
                // fee label reads "50.0%".
                feeRate = t.data.toString().toFloatOrNull()
                findViewById<TextView>(R.id.fee).text = "${(feeRate ?: 0f) * 100f}%"
            }
        })
        viewModel.requestWithdrawResult.observe(this, object : Observer<BaseBean<Any>> {
            override fun onChanged(t: BaseBean<Any>) {
                // Runs for every reply with its message; clearing the amount makes the watcher
                // reset the fee label to the rate percentage.
                toast(t.msg)
                findViewById<EditText>(R.id.withdrawNum).setText("")
            }
        })
    }

    override fun setListener() {
        findViewById<CTitleBar>(R.id.titlebar).setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed()
                }
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    val intent = Intent(this@WithdrawActivity, RechargeListActivity::class.java)
                    // Opens the record list with type 4 when the right title text is tapped.
                    intent.putExtra("type", 4)
                    startActivity(intent)
                }
            }

        })
        findViewById<EditText>(R.id.withdrawNum).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Empty input shows the rate as a percentage; any other text shows the absolute
                // fee instead, so amount 200 at rate 0.01 shows "2.0".
                if (s?.length == 0) {
                    findViewById<TextView>(R.id.fee).text = "${(feeRate ?: 0f) * 100}%"
                } else {
                    val fee = ((s.toString().toFloatOrNull() ?: 0f) * (feeRate ?: 0f))
                    findViewById<TextView>(R.id.fee).text = "$fee"
                }
            }

        })
        findViewById<ImageView>(R.id.scan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@WithdrawActivity, ScanCodeActivity::class.java)
                // The request code must match the 567 branch in onActivityResult.
                startActivityForResult(intent, 567)
            }

        })
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val withdrawNum = findViewById<EditText>(R.id.withdrawNum).text.toString()
                if (withdrawNum.length == 0) {
                    toast("提币数量不能为空")
                    return
                }
                // Text that does not parse as a number becomes 0.
                val amount = withdrawNum.toFloatOrNull() ?: 0f
                // The ceiling is balance × (1 − rate): a balance of 100 at rate 0.01 allows at
                // most 99, so 99.5 is rejected.
                if (amount > (fundBean?.coinNum ?: 0f) - (feeRate ?: 0f) * (fundBean?.coinNum ?: 0f)) {
                    toast("USDT余额不足，提币数量要少于等于余额减去手续费")
                    return
                }
                val walletAddress = findViewById<EditText>(R.id.withdrawAddr).text.toString()
                if (TextUtils.isEmpty(walletAddress)) {
                    toast("你还没输入提币地址呢")
                    return
                }
                val walletPwd = findViewById<EditText>(R.id.password).text.toString()
                if (walletPwd.length == 0) {
                    toast("安全密码不能为空")
                    return
                }
                // Sends the amount, password and address along with a fixed remark string.
                viewModel.requestWithdraw(amount,walletPwd,walletAddress,"申请提币")
            }

        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_withdraw
    }
    private val TAG="WithdrawActivity"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Other request codes, non-OK results and null data are ignored; an OK result without
            // a non-empty SCAN_RESULT shows a failure toast.
            567 ->
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.hasExtra("SCAN_RESULT") && !TextUtils.isEmpty(data.getStringExtra("SCAN_RESULT"))){
                            val extra = data.getStringExtra("SCAN_RESULT")
                            Log.d(TAG, "onActivityResult: $extra")
                            findViewById<EditText>(R.id.withdrawAddr).setText(extra)
                        }else{
                            Toast.makeText(this, "扫描失败", Toast.LENGTH_LONG).show()
                        }
                    }
                }
        }
    }
}
