/*
 * Shows a paged list of trade records and lets the user publish a buy or sell order, or take an
 * existing record, each confirmed first by a MessageDialog and then by a password entered in a
 * PayFragment before DealViewModel is called. User actions only send requests; every result comes
 * back through the LiveData observers registered in initData, which change the shared list in
 * place and refresh the adapter. The `type` argument picks the button label and colour, and the
 * list type sent to the server: type 2 asks for list type 1, and anything else asks for 2. Page 1
 * is reloaded on pull-to-refresh, on a zone change and after each publish or match result. It is
 * also reloaded on visibility changes and onResume, but only when both isParentShow and isShow are
 * true.
 */
package com.sysarel.appui.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.TradeRecordBean
import com.sysarel.appui.ui.adapter.TradeListAdapter
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.ui.widget.dialog.TextDialog
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView
import com.sysarel.library.utils.PreferenceCache
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.dialog_publish_deal.view.*
import kotlinx.android.synthetic.main.fragment_deal.*

class DealFragment : BaseVMFragment<DealViewModel>(), OnRefreshLoadmoreListener {

    /**
     * 类型 1 出售
     * 类型 2 购买
     */
    var type = 1
    // Next page to request. Full reloads set it to 1, and the tradeListData observer sets it to
    // the page just answered plus one.
    var pageNum = 1
    // Backing list that the adapter was built with. Observers clear and fill it in place and then
    // call notifyDataSetChanged, so it must stay the same instance.
    val list = mutableListOf<TradeRecordBean>()
    // Created on first use in initRefresh and bound to `list`, so adapter positions index straight
    // into `list`.
    private val adapter: TradeListAdapter by lazy {
        TradeListAdapter(
            R.layout.item_trade_list,
            list
        )
    }
    // Zone labels for the selection dialog. Picking index i sets offsetType to i + 1.
    var typeList = mutableListOf<String>(
        "低级区",
        "高级区"
    )
    // Zone sent with every getTradeList call: 1 for the first label, 2 for the second.
    var offsetType = 1
    // Filled from the "XMB_PRICE" config reply and shown only in showBuyDialog. It stays "0.00"
    // until that reply arrives.
    private var market = "0.00"

    private var isFirst = true
    // Set by parentShowStatus. Together with isShow it gates the visibility-driven reloads.
    private var isParentShow = false
    private var isShow = false

    companion object {
        /**
         * Stores `type` in the arguments under "type", and initView reads it back from there.
         */
        fun newFragment(type: Int): DealFragment {
            val fragment = DealFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_deal
    }

    // A missing argument gives type 0. Then neither branch in initMyView changes tv_commit, and
    // list requests use list type 2.
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        type = arguments?.getInt("type", 0) ?: 0
        initMyView()
        initRefresh()
    }

    // Wires pull-to-refresh and load-more to this fragment's onRefresh and onLoadmore, and sets up
    // row-button clicks for taking a listed trade.
    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.setOnRefreshLoadmoreListener(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The dialog's total is tradePrice times moneyNum, formatted by getDouble_2; for example,
        // a price of 0.5 and 200 units gives 100. The !! operators throw if either field of the
        // row is null.
        adapter.setOnItemChildClickListener { _, _, position ->
            val tradeId = list[position].tradeId
            MessageDialog.Builder(context as FragmentActivity?)
                .setTitle("出售提示")
                .setMessage("您确定要以总价 ${getDouble_2(list[position]?.tradePrice!! * list[position]?.moneyNum!!)}USDT 出售${getDouble_2(list[position]?.moneyNum!!)}MXB 吗？")
                .setCancel("取消")
                .setConfirm("确认")
                .setListener(object : MessageDialog.OnListener {
                    override fun onCancel(dialog: Dialog?) {
                    }

                    // Opens a password entry. Once the password is entered, it closes and
                    // matchingTrade runs, and its reply is handled by the matchingTradeResult
                    // observer.
                    override fun onConfirm(dialog: Dialog?) {
                        val bundle = Bundle()
                        val payFragment = PayFragment()
                        payFragment.arguments = bundle
                        payFragment.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
                            override fun onInputFinish(pw: String?) {
                                payFragment.dismiss()
                                // The trade is the row's as the dialog opened, though the list
                                // may have reloaded since.
                                viewModel.matchingTrade(
                                    tradeId,
                                    pw!!
                                )
                            }
                        })
                        payFragment.show(childFragmentManager, "Pay")
                    }

                })
                .show()
        }
    }

    // Sets the button for the order type and attaches the zone picker, the live total and the
    // publish flow.
    private fun initMyView() {
        when (type) {
            1 -> {
                tv_commit.text = "出售"
                tv_commit.setBackgroundResource(R.drawable.bg_btn_green)
            }
            2 -> {
                tv_commit.text = "买入"
                tv_commit.setBackgroundResource(R.drawable.bg_btn_red)
            }
        }
        // Opens the zone list. onItemData fills each row's label from typeList.
        click(ll_type) {
            TextDialog.Builder(context as FragmentActivity?)
                .setList(typeList)
                .setCancel("取消")
                .setListener(object : TextDialog.OnListener {

                    override fun onCancel(dialog: Dialog?) {

                    }

                    override fun onItemData(textView: TextView?, position: Int) {
                        if (typeList != null && textView != null) {
                            textView.text = typeList[position]
                        }
                    }

                    // Choosing position 1 sets offsetType to 2, shows "高级区" and requests page 1.
                    // Because that reply is for page 1, the observer replaces the list instead of
                    // appending to it.
                    override fun onSelected(dialog: Dialog?, position: Int) {
                        if (list != null) {
                            offsetType = position + 1
                            tv_type.text = typeList[position]
                            pageNum = 1
                            viewModel.getTradeList(
                                if (type == 2) 1 else 2,
                                pageNum,
                                offsetType
                            )
                        }
                    }
                })
                .show()
        }

        // Recomputes the total as price times quantity whenever the price changes, for example
        // "2.5" and "4" give 10. If either field is empty or starts with ".", the total shows "0".
        et_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (!isEmpty(str) && !str.startsWith(".") && !isEmpty(et_num.text.toString()) && !et_num.text.toString()
                        .startsWith(".")
                ) {
                    tv_price_all.text = getDouble_2(str.toDouble() * et_num.text.toString().toDouble())
                } else {
                    tv_price_all.text = "0"
                }
            }
        })
        // Mirrors the price watcher so that the total follows whichever field was edited last.
        et_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (!isEmpty(str) && !str.startsWith(".") && !isEmpty(et_price.text.toString()) && !et_price.text.toString()
                        .startsWith(".")
                ) {
                    tv_price_all.text = getDouble_2(str.toDouble() * et_price.text.toString().toDouble())
                } else {
                    tv_price_all.text = "0"
                }
            }
        })
        // Checks that price and then quantity are non-empty, asks for confirmation, and then asks
        // for the password.
        click(tv_commit) {
            if (isEmpty(et_price.text.toString())) {
                toast("请输入交易价格")
            } else if (isEmpty(et_num.text.toString())) {
                toast("请输入交易数量")
            } else {
                MessageDialog.Builder(context as FragmentActivity?)
                    .setTitle("提示")
                    .setMessage("确认发布${if (type == 2) "买入" else "卖出"}${et_num.text.toString()}股权通证？")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onCancel(dialog: Dialog?) {
                        }

                        override fun onConfirm(dialog: Dialog?) {
                            val bundle = Bundle()
                            val payFragment = PayFragment()
                            payFragment.arguments = bundle
                            payFragment.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
                                override fun onInputFinish(pwd: String?) {
                                    //发起交易
                                    payFragment.dismiss()

                                    // Price and quantity are read from the fields at the moment
                                    // the password is entered, not when the confirmation was
                                    // accepted. The reply goes to the pushTradeData observer.
                                    viewModel.pushTrade(type, et_price.text.toString(), et_num.text.toString(), pwd!!)
                                }
                            })
                            payFragment.show(childFragmentManager, "Pay")
                        }

                    })
                    .show()
            }
        }
    }

    // Registers all observers before the first getConfig and getUserInfo calls, so their replies
    // have somewhere to go.
    override fun initData() {
        super.initData()
        // Shows warrantCoin, formatted by getDouble_2, whenever an account object arrives.
        viewModel.userAccountData.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                tv_quanzheng.text = getDouble_2(it.warrantCoin)
            }
        })
        // Both the refresh and load-more indicators are stopped for every reply, including null
        // ones, so neither spinner stays on.
        viewModel.tradeListData.observe(this, androidx.lifecycle.Observer {
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadmore()
            if (it != null) {
                // The page this reply answers decides: page 1 replaces the list and later pages are
                // appended, so two page-one replies don't double it. pageNum then points past it:
                // page 1 arrives, pageNum becomes 2, and the next onLoadmore asks for page 2. A
                // null result leaves pageNum unchanged, so the same page is asked for again.
                if (viewModel.tradeListPage == 1) list.clear()
                pageNum = viewModel.tradeListPage + 1
                list.addAll(it)
            }
            // An empty list gets the shared empty layout, attached to the RecyclerView's parent.
            if (list.size == 0) {
                adapter.setEmptyView(
                    com.sysarel.library.R.layout.empty_view,
                    (recyclerView.parent) as ViewGroup
                )
            }
            adapter.notifyDataSetChanged()
        })
        // Shows the message only when code is 0, but every reply still refreshes the account and
        // reloads page 1.
        viewModel.pushTradeData.observe(this, androidx.lifecycle.Observer {
            if (it.code == 0) {
                toast(it.msg)
            }
            viewModel.getUserInfo()//获取账户信息
            this.pageNum = 1
            viewModel.getTradeList(
                if (type == 2) 1 else 2,
                pageNum,
                offsetType
            )
        })
        // Every match reply is shown as a toast, followed by the same account refresh and page-1
        // reload as after publishing.
        viewModel.matchingTradeResult.observe(this, androidx.lifecycle.Observer {
            toast(it.msg)
            viewModel.getUserInfo()//获取账户信息
            this.pageNum = 1
            viewModel.getTradeList(
                if (type == 2) 1 else 2,
                pageNum,
                offsetType
            )
        })
        // The config value is kept in `market` and shown the next time showBuyDialog opens.
        viewModel.configData.observe(
            this,
            androidx.lifecycle.Observer {
                if (it != null && it.data != null) {
                    market = it.data as String;
                }
            })

        // Caches usdtNum and coinNum in PreferenceCache. showBuyDialog reads the coin number back
        // from there as the available amount.
        viewModel.userInfoData.observe(
            this,
            androidx.lifecycle.Observer {
                if (it != null) {
                    PreferenceCache.putUsdtNum(it.usdtNum.toString())
                    PreferenceCache.putCoinNum(it.coinNum.toString())
                }
            })

        // Initial loads. The trade list itself is fetched by the visibility hooks, refresh or
        // load-more.
        viewModel.getConfig("XMB_PRICE")
        viewModel.getUserInfo()//获取账户信息
    }

    // Reports this page's visibility inside its pager and reloads page 1 only if the parent is
    // also showing.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShow = isVisibleToUser
        if (isParentShow && isShow) {
            Handler().postDelayed({ }, 300)
            this.pageNum = 1
            viewModel.getTradeList(
                if (type == 2) 1 else 2,
                pageNum,
                offsetType
            )
        }
    }

    // Called by the parent with its own visibility. Whichever of the two flags turns true last
    // triggers the reload.
    fun parentShowStatus(showing: Boolean) {
        isParentShow = showing
        if (isParentShow && isShow) {
            this.pageNum = 1
            viewModel.getTradeList(
                if (type == 2) 1 else 2,
                pageNum,
                offsetType
            )
        }
    }

    // Reloads page 1 on resume under the same two-flag condition.
    override fun onResume() {
        super.onResume()
        if (isParentShow && isShow) {
            this.pageNum = 1
            viewModel.getTradeList(
                if (type == 2) 1 else 2,
                pageNum,
                offsetType
            )
        }
    }

    // Requests pageNum without changing it. The list observer advances it after the reply arrives.
    override fun onLoadmore(refreshlayout: RefreshLayout) {
        viewModel.getTradeList(
            if (type == 2) 1 else 2,
            pageNum,
            offsetType
        )
    }

    // Resets to page 1 and reloads account info, the list and the market price together.
    override fun onRefresh(refreshlayout: RefreshLayout) {
        viewModel.getUserInfo()//获取账户信息
        this.pageNum = 1
        viewModel.getTradeList(
            if (type == 2) 1 else 2,
            pageNum,
            offsetType
        )
        viewModel.getConfig("XMB_PRICE")
    }

    // Bottom-sheet variant of the publish form. It shows the cached market price and available
    // coins, and has its own live total and publish flow.
    private fun showBuyDialog() {
        val dialog = Dialog(context, R.style.BottomDialog)
        val mInflate =
            layoutInflater.inflate(
                R.layout.dialog_publish_deal,
                null
            )

        val tv_market = mInflate.tv_market//当前市场价
        val et_price1 = mInflate.et_price1//交易价格
        val et_num1 = mInflate.et_num1//交易数量
        val tv_ablecoin = mInflate.tv_ablecoin//可用数量
        val tv_total = mInflate.tv_total//交易总价
        val tv_cancle = mInflate.tv_cancle
        val tv_confirm = mInflate.tv_confirm
        // Shows the last config value, or "0.00" if no config reply has arrived yet.
        tv_market.text = market
        tv_ablecoin.text = PreferenceCache.getCoinNum().toString()
        // Same total rule as the main form, applied to this sheet's fields: both fields must be
        // non-empty and not start with ".".
        et_price1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (!isEmpty(str) && !str.startsWith(".") && !isEmpty(et_num1.text.toString()) && !et_num1.text.toString()
                        .startsWith(".")
                ) {
                    tv_total.text = getDouble_2(str.toDouble() * et_num1.text.toString().toDouble())
                } else {
                    tv_total.text = "0"
                }
            }
        })
        et_num1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (!isEmpty(str) && !str.startsWith(".") && !isEmpty(et_price1.text.toString()) && !et_price1.text.toString()
                        .startsWith(".")
                ) {
                    tv_total.text = getDouble_2(str.toDouble() * et_price1.text.toString().toDouble())
                } else {
                    tv_total.text = "0"
                }
            }
        })
        // Validation and confirmation work as on the main form. The message here names MXB.
        click(tv_confirm) {
            if (isEmpty(et_price1.text.toString())) {
                toast("请输入交易价格")
            } else if (isEmpty(et_num1.text.toString())) {
                toast("请输入交易数量")
            } else {
                MessageDialog.Builder(context as FragmentActivity?)
                    .setTitle("提示")
                    .setMessage("确认发布${if (type == 2) "买入" else "卖出"}${et_num1.text.toString()}MXB？")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onCancel(dialog: Dialog?) {
                        }

                        override fun onConfirm(dialog: Dialog?) {
                            val bundle = Bundle()
                            val payFragment = PayFragment()
                            payFragment.arguments = bundle
                            payFragment.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
                                override fun onInputFinish(pwd: String?) {
                                    //发起交易
                                    payFragment.dismiss()

                                    // et_price1 and et_num1 are captured by the closure, so their
                                    // text is still readable after the sheet has been dismissed.
                                    viewModel.pushTrade(type, et_price1.text.toString(), et_num1.text.toString(), pwd!!)
                                }
                            })
                            payFragment.show(childFragmentManager, "Pay")
                        }

                    })
                    .show()

                // The sheet closes as soon as the confirmation dialog is shown, before the user
                // answers it.
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
        // Closes the sheet without publishing.
        tv_cancle.setOnClickListener {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        }


        // Window setup: tapping outside or pressing back cancels the sheet, which sits at the
        // bottom of the screen.
        dialog.setContentView(mInflate)
        dialog!!.setCanceledOnTouchOutside(true) // 外部点击取消
// 设置宽度为屏宽, 靠近屏幕底部。
        dialog!!.setCancelable(true)
        val window = dialog!!.window
        window.setGravity(Gravity.BOTTOM)
        val lp = window!!.attributes
        lp!!.width = WindowManager.LayoutParams.MATCH_PARENT
        lp!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp!!.horizontalMargin = 0f
        // Overrides the MATCH_PARENT width set above with the screen width in pixels.
        lp!!.width = resources.displayMetrics.widthPixels // 设置宽度

        dialog!!.window.attributes = lp
        // Removing the decor view's padding lets the sheet's content reach both screen edges.
        dialog!!.window.decorView.setPadding(0, 0, 0, 0)
        dialog!!.show()
    }

}
