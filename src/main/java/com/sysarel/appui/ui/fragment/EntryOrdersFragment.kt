/*
 * Shows a form for posting a sell order (type 1) or a buy order (type 2), with labels, hints and
 * button colour switched on that type. Submitting checks that price and quantity are filled in,
 * asks for confirmation in a MessageDialog, then opens PayFragment for a password, and only after
 * that calls the view model's pushTrade. The observers in initData display the available coin
 * count, the reference price and a percentage from the config data. They fetch the coin info again
 * after every trade or matching result. initView reads type before initMyView uses it, and
 * initData registers its observers before the first getCoinInfo call.
 */
package com.sysarel.appui.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.network.entity.CoinAssetBean
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView
import kotlinx.android.synthetic.main.fragment_entry_orders.*

class EntryOrdersFragment : BaseVMFragment<DealViewModel>() {
    // Overwritten in initView from the arguments, falling back to 0; a value other than 1 or 2
    // leaves the layout's own labels untouched, and the confirm text then says sell.
    private var type = 1
    // Holds the formatted reference price; "0.00" is shown until coinInfoData first emits.
    private var market = "0.00"
    override fun getLayoutRes(): Int {
        return R.layout.fragment_entry_orders
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // newFragment writes this key, so a fragment built without it gets type 0.
        type = arguments?.getInt("type", 0) ?: 0
        initMyView()
    }

    private fun initMyView() {
        tv_market_price.text = "（参考价格：" + market + " USDT）"
        when (type) {
            1 -> {
                tv_price_name.text = "出售价格"
                tv_num_name.text = "出售数量"
                et_num.hint = "请输入出售数量"
                et_price.hint = "请输入出售价格"
                tv_commit.text = "发布出售挂单"
                tv_commit.setBackgroundResource(R.drawable.bg_btn_red)
            }
            2 -> {
                tv_price_name.text = "收购价格"
                tv_num_name.text = "收购数量"
                et_num.hint = "请输入收购数量"
                et_price.hint = "请输入收购价格"
                tv_commit.text = "发布收购挂单"
                tv_commit.setBackgroundResource(R.drawable.bg_btn_green)
            }
        }
        et_price.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val price = s.toString()
                if (!isEmpty(price) && !price.startsWith(".")) {
                    if (!isEmpty(et_num.text.toString()) && !et_num.text.toString().startsWith(".")) {
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        et_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val num = s.toString()
                if (!isEmpty(num) && !num.startsWith(".")) {
                    if (!isEmpty(et_price.text.toString()) && !et_price.text.toString().startsWith(".")) {
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Price is checked before quantity, so with both empty only the price toast appears.
        tv_commit.click {
            if (isEmpty(et_price.text.toString())) {
                toast("请输入价格")
                return@click
            }
            if (isEmpty(et_num.text.toString())) {
                toast("请输入数量")
                return@click
            }
            // The cast requires the host context to be a FragmentActivity.
            MessageDialog.Builder(context as FragmentActivity)
                    .setTitle("提示")
                    .setMessage("确认发布" + (if (type == 2) "收购" else "出售") + et_num.text.toString() + "MXB？")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onCancel(dialog: Dialog) {

                        }

                        override fun onConfirm(dialog: Dialog) {
                            val bundle = Bundle()
                            val fragment = PayFragment()
                            fragment.arguments = bundle
                            fragment.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
                                // Price and quantity are read when the password is finished, not
                                // when the button was clicked, so edits made in between are what
                                // gets sent.
                                override fun onInputFinish(pwd: String) {
                                    fragment.dismiss()
                                    viewModel.pushTrade(type, et_price.text.toString(), et_num.text.toString(), pwd)
                                }

                            })
                            // Shown through the child manager, so the pay dialog belongs to this
                            // fragment.
                            fragment.show(childFragmentManager, "Pay")
                        }

                    }).show()
        }
    }

    override fun initData() {
        super.initData()
        // The message is toasted only for code 0, but the coin info is fetched again for every
        // result.
        viewModel.pushTradeData.observe(this, Observer<BaseBean<Any>> {
            if (it.code == 0) {
                toast(it.msg)
            }
            viewModel.getCoinInfo("MXB")
        })
        viewModel.matchingTradeResult.observe(this, Observer<BaseBean<Any>> {
            toast(it.msg)
            viewModel.getCoinInfo("MXB")
        })
        viewModel.configData.observe(this, Observer<BaseBean<Any>?> {
            if (it != null && it.data != null) {
                // For example, data 5 shows as "5%".
                tv_radio.text = it.data.toString() + "%"
            }
        })
        viewModel.coinInfoData.observe(this, Observer<CoinAssetBean?> {
            if (it != null) {
                tv_ablecoin.text = it.coinNum.toString()
                // The label is rebuilt in the same format as in initMyView, now with the fetched
                // price.
                market = getDouble_2(it.usdtPrice.toString())
                tv_market_price.text = "（参考价格：" + market + " USDT）"
            }

        })
        // Called after the observers are registered, so the first result is displayed.
        viewModel.getCoinInfo("MXB")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs on each switch to visible; getUserInfo is posted with a 300 ms delay on the current
        // thread's looper.
        if (isVisibleToUser) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    viewModel.getUserInfo()
                }

            }, 300);

        }
    }

    companion object {
        /**
         * Only supported way to pass the order type, which initView reads back under "type".
         */
        fun newFragment(type: Int): EntryOrdersFragment {
            val fragment = EntryOrdersFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
