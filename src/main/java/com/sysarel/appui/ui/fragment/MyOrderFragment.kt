/*
 * Shows one category of orders as a paged list and lets the user cancel, pay for or confirm
 * receipt of each order. Every list request goes through GoodViewModel with the current type and
 * pageNo. The myOrderListData observer either replaces or extends the shared orders list, and
 * MyOrderAdapter displays that same list. Refresh, resume, becoming visible, a cancel result and a
 * finished balance payment all reset pageNo to 1 and reload. Paying runs through a channel dialog,
 * then a password PayFragment, then viewModel.payOrder; if the result carries data, PaynowHelper
 * takes over and reports back through onIpaynowTransResult.
 */
package com.sysarel.appui.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.netease.nim.starfire.R
import com.ipaynow.plugin.manager.route.dto.ResponseParams
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.inflate
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.OrderBean
import com.sysarel.appui.ui.adapter.MyOrderAdapter
import com.sysarel.appui.ui.viewmodel.GoodViewModel
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView
import com.sysarel.appui.utils.ipaynow.PaynowHelper
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.fragment_my_order.*

/**
 * 物品订单分页
 */
class MyOrderFragment : BaseVMFragment<GoodViewModel>(), ReceivePayResult, OnRefreshLoadmoreListener {
    // Order category read from the arguments and passed unchanged with every list request.
    private var type = 0
    // Next page to request: it starts at 1 and only rises when a non-null page arrives, so
    // load-more asks for the page after the last one received.
    private var pageNo = 1
    // Both flags must be true before setUserVisibleHint reloads; isParentShow is set in onResume
    // and is never cleared in this class.
    private var isVisibleToUser = false
    private var isParentShow = false
    private var payHelper: PaynowHelper? = null
    private val orders = ArrayList<OrderBean>()
    // Channel code sent to payOrder: 1 is balance, and 2, 3 and 4 are set by the other dialog
    // rows; it is read when the password is entered, not when the dialog opens.
    var payStyle = 1

    // Built over the same orders list, so changing that list and calling notifyDataSetChanged is
    // enough to redraw.
    private val adapter by lazy { MyOrderAdapter(R.layout.item_my_order, orders) }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Reads the value that newInstance stores under "type".
        type = arguments?.get("type") as Int
        // Passes this fragment as the ReceivePayResult, so third-party payment outcomes arrive in
        // onIpaynowTransResult.
        payHelper = PaynowHelper(context, this)

        initRefresh()
        initRecyclerView()
    }

    override fun initData() {
        super.initData()
        // One observer serves both refresh and load-more, so it stops both indicators. For
        // example, with pageNo 1 and a reply of 10 items, the list is cleared and filled and
        // pageNo becomes 2; a following 5-item reply appends to 15 and pageNo becomes 3. A null
        // reply changes neither the list nor pageNo.
        viewModel.myOrderListData.observe(this, Observer {
            //结束刷新
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadmore()
            if (it != null) {
                if (pageNo == 1) {
                    orders.clear()
                }
                pageNo++
                orders.addAll(it)
            }

            // The empty view depends on the total list size, so an empty later page keeps the
            // earlier rows on screen.
            if (orders.size == 0) {
                recyclerView.isVisible = false
                empty_view.isVisible = true
            }else {
                recyclerView.isVisible = true
                empty_view.isVisible = false
            }
            adapter.notifyDataSetChanged()
        })
        // After a cancel the list reloads from page 1 so rows show the new status.
        viewModel.cancleOrderData.observe(this, Observer {
            //重新请求
            pageNo = 1
            viewModel.getMyOrderList(type, pageNo)
        })
        viewModel.payOrderResult.observe(this, Observer {
            it?.run {
                //余额支付直接成功
                if (data == null) {
                    //重新请求数据
                    pageNo = 1
                    viewModel.getMyOrderList(type, pageNo)
                }else {
                    data?.let { payData -> payHelper?.payOrder(payData) }
                }
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser

        // Covers the page becoming visible after the parent has resumed; onResume covers the
        // opposite order.
        if (isVisibleToUser && isParentShow) {
            pageNo = 1
            viewModel?.getMyOrderList(type, pageNo)
        }

    }

    override fun onResume() {
        super.onResume()
        isParentShow = true
        if (isVisibleToUser) {
            pageNo = 1
            viewModel.getMyOrderList(type, pageNo)
        }
    }

    private fun initRefresh() {
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setEnableLoadmore(true)
        smartRefreshLayout.setOnRefreshLoadmoreListener(this)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, _ -> }
        // The position indexes orders directly, because the adapter is backed by that list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_order_cancel -> {
                    // Cancelling is offered only for status 1; on confirm, deleteOrder leads to
                    // the cancleOrderData observer, which reloads the list.
                    if (orders[position].status == 1) {
                        MessageDialog.Builder(context as FragmentActivity?)
                            .setTitle("取消订单")
                            .setMessage("您确认要取消该订单？")
                            .setCancel("取消")
                            .setConfirm("确认")
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: Dialog?) {
                                    //更新status
                                    viewModel.deleteOrder(orders[position].id)
                                }

                                override fun onCancel(dialog: Dialog?) {
                                }

                            })
                            .show()
                    }
                }

                //再次购买
                R.id.tv_order_pay -> {
                    val orderNum = orders[position].orderNum
                    // Status 1 pays, 2 only shows a reminder toast, 3 asks to confirm receipt; any
                    // other status does nothing.
                    when (orders[position].status) {
                        //支付订单
                        1 -> {
                            showPaySelectDialog("", object : SelecePayListener {
                                // Non-balance rows only show a toast and record payStyle, and they
                                // leave the dialog open; only the balance row moves on to payment.
                                override fun onSelectZfb() {
                                    toast("支付宝支付暂未开放，请使用余额支付")
                                    payStyle = 2
                                }

                                override fun onSelectBank() {
                                    //不可用
                                    toast("银联支付暂未开放，请使用余额支付")
                                    payStyle = 4

                                }

                                override fun onSelectWx() {
                                    //不可用
                                    toast("微信支付暂未开放，请使用余额支付")
                                    payStyle = 3
                                }

                                // Sets payStyle to 1 before opening the password entry, so
                                // payOrder sends the balance channel.
                                override fun onSelectYue() {
                                    payStyle = 1
                                    createPayOrder(orderNum)
                                }

                            })
                        }

                        //提醒发货
                        2 -> {
                            toast("您已提醒对方发货")
                        }

                        //确认收货
                        3 -> {
                            // On confirm, confirmOrder receives the id of the order at the clicked
                            // position.
                            MessageDialog.Builder(context as FragmentActivity?)
                                .setTitle("确认发货")
                                .setMessage("您确认收到了货物？")
                                .setCancel("取消")
                                .setConfirm("确认")
                                .setListener(object : MessageDialog.OnListener {
                                    override fun onConfirm(dialog: Dialog?) {
                                        //更新status
                                        viewModel.confirmOrder(orders[position].id)
                                    }

                                    override fun onCancel(dialog: Dialog?) {
                                    }

                                })
                                .show()
                        }
                    }

                }
            }
        }
    }

    /**
     * 输入支付密码并支付订单
     */
    fun createPayOrder(orderId: String) {
        // The PayFragment gets an empty Bundle; its callback closes it first and then sends
        // payStyle, the order number and the entered password.
        val args = Bundle()
        val fragment = PayFragment()
        fragment.arguments = args
        fragment.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
            override fun onInputFinish(password: String) {
                fragment.dismiss()
                //支付
                viewModel.payOrder(payStyle, orderId, password)
            }

        })
        fragment.show(childFragmentManager, "Pay")
    }


    // Requests the current pageNo without resetting it, so the observer appends the result.
    override fun onLoadmore(refreshLayout: RefreshLayout) {
        viewModel.getMyOrderList(type, pageNo)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        viewModel.getMyOrderList(type, pageNo)
    }

    override fun setListener() {
    }

    /**
     * 选择支付渠道
     */
    fun showPaySelectDialog(orderId: String, listener: SelecePayListener) {
        // The dialog ignores back presses and outside touches, so it closes only through the close
        // icon or the balance row.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        val view = context!!.inflate(R.layout.dialog_pay_select)
        val ivClose = view.findViewById<View>(R.id.iv_dialog_close) as ImageView
        val ivZfb = view.findViewById<View>(R.id.iv_dialog_zfb) as ImageView
        val ivWx = view.findViewById<View>(R.id.iv_dialog_wx) as ImageView
        val ivYue = view.findViewById<View>(R.id.iv_dialog_yue) as ImageView
        val llZfb = view.findViewById<View>(R.id.ll_dialog_zfb) as LinearLayout
        val llBank = view.findViewById<View>(R.id.ll_dialog_bank) as LinearLayout
        val llWx = view.findViewById<View>(R.id.ll_dialog_wx) as LinearLayout
        val llYue = view.findViewById<View>(R.id.ll_dialog_yue) as LinearLayout
        ivClose.click { dialog.dismiss() }
        llBank.click { listener.onSelectBank() }
        llZfb.click { listener.onSelectZfb() }
        llWx.click { listener.onSelectWx() }
        llYue.click {
            listener.onSelectYue()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window = dialog.window
        if (null != window) {
            // The window attributes are changed before show(), so together with bottom gravity the
            // dialog spans the full width at the bottom.
            val params = window.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialog.show()

    }


    /**
     * 支付回调
     * respCode :
    00:交易成功
    01:交易失败
    02:交易取消
    03:交易状态未知
     */
    override fun onIpaynowTransResult(responseParams: ResponseParams) {
        // Only code 00 reloads the list, after a 500 ms delay posted on a Handler bound to the
        // calling thread's looper; every branch builds a summary that is logged at the end.
        val respCode = responseParams.respCode
        val errorCode = responseParams.errorCode
        val respMsg = responseParams.respMsg
        val builder = StringBuilder()

        if (respCode == "00") {
            builder.append("交易状态:成功")
            toast("支付成功")
            Handler().postDelayed({
                pageNo = 1
                viewModel.getMyOrderList(type, pageNo)
            }, 500)
        } else if (respCode == "02") {
            toast("取消支付")
            builder.append("交易状态:取消")
        } else if (respCode == "01") {
            toast("支付失败，原因：" + respMsg)
            builder.append("交易状态:失败")
                .append("\n")
                .append("错误码:")
                .append(errorCode)
                .append("原因:$respMsg")
        } else if (respCode == "03") {
            toast("支付失败，原因：" + respMsg)
            builder.append("交易状态:未知")
                .append("\n")
                .append("原因:")
                .append(respMsg)
        } else {
            builder.append("respCode=").append(respCode).append("\n")
                .append("respMsg=").append(respMsg)
        }
        LogUtils.e("TTTT", builder)
    }


    override fun getLayoutRes(): Int = R.layout.fragment_my_order

    // One callback for each channel row in showPaySelectDialog; only onSelectYue also dismisses
    // the dialog.
    interface SelecePayListener {
        fun onSelectZfb()
        fun onSelectBank()
        fun onSelectWx()
        fun onSelectYue()
    }

    companion object {
        /**
         * Stores type in the arguments, where initView reads it back.
         */
        fun newInstance(type: Int): MyOrderFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = MyOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
