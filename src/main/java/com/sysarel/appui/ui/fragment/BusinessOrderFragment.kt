/*
 * Shows a paged list of a merchant's orders for one type and lets the user act on each row
 * according to its status. initView reads the type from the arguments and wires up the refresh
 * layout and the list. initData subscribes to GoodViewModel results, and every list, cancel or pay
 * result flows back into the shared orders list and the pageNo counter. The first load waits until
 * the fragment is both resumed and visible to the user. Row buttons open a pay-method sheet, a
 * shipment-number dialog or a confirm-receipt dialog.
 */
package com.sysarel.appui.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.inflate
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.OrderBean
import com.sysarel.appui.ui.adapter.BusinessOrderAdapter
import com.sysarel.appui.ui.viewmodel.GoodViewModel
import com.sysarel.appui.ui.widget.dialog.EditTextDialog1
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView

/**
 * 商户订单页面
 */
class BusinessOrderFragment : BaseVMFragment<GoodViewModel>(), OnRefreshLoadmoreListener {
    /**
     * Filter value taken from the arguments and passed unchanged to every getBusinessOrderList
     * call.
     */
    private var type = 0
    /**
     * Next page to request; the list observer advances it only after a non-null result, so after
     * page 1 arrives it holds 2 and load-more asks for page 2.
     */
    private var pageNo = 1
    /**
     * The adapter is built over this same list, so changes here appear once notifyDataSetChanged
     * runs.
     */
    val orders = mutableListOf<OrderBean>()
    private val adapter by lazy {
        BusinessOrderAdapter(R.layout.item_my_order, orders)
    }

    companion object {
        /**
         * Stores type under the "type" key, which initView casts back to Int, so the fragment must
         * be created through this factory.
         */
        fun newInstance(type: Int): BusinessOrderFragment {
            val fragment = BusinessOrderFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_my_order
    override fun setListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        type = arguments?.get("type") as Int
        // Both helpers look views up through view!!, so the fragment's view must already exist
        // here.
        initRefresh()
        initRecyclerView()
    }

    override fun initData() {
        super.initData()

        // Both refresh and load-more indicators stop on every result. A null result leaves orders
        // and pageNo unchanged and only updates the empty view.
        viewModel.myOrderListData.observe(this, Observer {
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadmore()
            if (it != null) {
                // Page 1 replaces the list and later pages append to it: refresh returns 10 items,
                // pageNo becomes 2, load-more adds 10 more for 20 rows, and pageNo becomes 3.
                if (pageNo == 1) {
                    orders.clear()
                }
                pageNo++
                orders.addAll(it)
            }
            // The empty view also shows when the first page comes back null and nothing was loaded
            // before.
            if (orders.size == 0) {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                view!!.findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
            } else {
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.empty_view).visibility = View.GONE
            }
            adapter.notifyDataSetChanged()
        })
        // After a cancel result the list reloads from page 1, so the observer above clears it and
        // refills it.
        viewModel.cancleOrderData.observe(this, Observer {
            //刷新列表
            pageNo = 1
            viewModel.getBusinessOrderList(type, pageNo)
        })
        // Any pay result, whatever its content, triggers the same page-1 reload.
        viewModel.payOrderResult.observe(this, Observer {
            //刷新列表
            pageNo = 1
            viewModel.getBusinessOrderList(type, pageNo)
        })
    }

    /**
     * The first load happens on whichever of the visibility hint or onResume comes second; nothing
     * here sets isParentShow back to false.
     */
    private var isVisibleToUser = false
    private var isParentShow = false
    /**
     * If the hint arrives before onResume, only the flag is recorded and onResume performs the
     * load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            if (isParentShow) {
                pageNo = 1
                viewModel?.getBusinessOrderList(type, pageNo)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isParentShow = true
        if (isVisibleToUser) {
            pageNo = 1
            viewModel.getBusinessOrderList(type, pageNo)
        }
    }


    private fun initRefresh() {
        // Both gestures are sent to this fragment's onRefresh and onLoadmore.
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadmore(true)
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshLoadmoreListener(this)
    }


    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Row taps do nothing; only the child buttons below act.
        adapter.setOnItemClickListener { _, _, _ -> }
        // i indexes orders directly because the adapter wraps the same list.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.b_order_item_btn1 -> {
                }
                R.id.tv_order_pay -> {
                    // Status values other than 1, 2 and 3 do nothing.
                    when (orders[i].status) {
                        1 -> {
                            //待付款——>立即付款（此接口用于余额付款）
                            //弹出支付方式选择框
                            showPaySelectDialog("", object : SelecePayListener {
                                override fun onSelectZfb() {
                                    toast("银联支付暂未开放，请使用余额支付")
                                }

                                override fun onSelectWx() {
                                    toast("微信支付暂未开放，请使用余额支付")
                                }

                                override fun onSelectYue() {
                                    //选择余额支付，输入密码——>
                                    var bundle = Bundle()
                                    // PayFragment collects the password. Its callback closes the
                                    // dialog and pays by order number with the entered value, and
                                    // the result reaches the payOrderResult observer, which
                                    // reloads page 1.
                                    val payFragmentDialog = PayFragment()
                                    payFragmentDialog.setArguments(bundle);
                                    payFragmentDialog?.setPaySuccessCallBack(PayPwdView.InputCallBack {
                                        payFragmentDialog.dismiss()
                                        viewModel.payOrder(1, orders[i].orderNum, it)
                                    })
                                    payFragmentDialog.show(childFragmentManager, "Pay")
                                }
                            })
                        }
                        2 -> {
                            //待发货——>发货
                            EditTextDialog1.Builder(context as FragmentActivity?)
                                    .setTitle("发货")
                                    .setMessage(orders[i].address.toString())
                                    .setHint("请输入物流单号")
                                    .setCancel("取消")
                                    .setConfirm("确认")
                                    .setListener(object : EditTextDialog1.OnListener {
                                        // An empty entry shows a toast and returns without calling
                                        // deliveryOrder.
                                        override fun onConfirm(dialog: Dialog?, editStr: String?) {
                                            if (isEmpty(editStr)) {
                                                toast("请输入物流单号")
                                                return
                                            }
                                            // Sends the order id with the entered tracking number.
                                            viewModel.deliveryOrder(orders[i].id, editStr ?: "")
                                        }

                                        override fun onCancel(dialog: Dialog?) {
                                        }
                                    })
                                    .show()
                        }
                        3 -> {
                            //待收货——>确认收货
                            MessageDialog.Builder(context as FragmentActivity?)
                                    .setTitle("确认货货")
                                    .setMessage("您确认收到了货物？")
                                    .setCancel("取消")
                                    .setConfirm("确认")
                                    .setListener(object : MessageDialog.OnListener {
                                        override fun onConfirm(dialog: Dialog?) {
                                           // Confirms receipt by order id.
                                           viewModel.confirmOrder(orders[i].id)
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
     * Requests the current pageNo without changing it; the list observer advances it once the page
     * arrives.
     */
    override fun onLoadmore(refreshlayout: RefreshLayout) {
        viewModel.getBusinessOrderList(type, pageNo)
    }

    /**
     * Resetting pageNo makes the next result replace the list instead of appending.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNo = 1
        viewModel.getBusinessOrderList(type, pageNo)
    }

    /**
     * Callbacks for the three rows of the pay-method sheet in showPaySelectDialog.
     */
    interface SelecePayListener {
        fun onSelectZfb()
        fun onSelectWx()
        fun onSelectYue()
    }

    /**
     * 支付类型，选择弹窗
     * 使用余额
     */
    internal fun showPaySelectDialog(orderId: String, listener: SelecePayListener) {
        // The sheet cannot be dismissed by the back key or an outside touch, so only the close
        // icon or the Yue row closes it.
        val dialog = Dialog(context!!, R.style.BottomDialog)
        //填充布局
        val view = inflate(context!!, R.layout.dialog_pay_select)

        val ivClose = view.findViewById<View>(R.id.iv_dialog_close) as ImageView
        val ivZfb = view.findViewById<View>(R.id.iv_dialog_zfb) as ImageView
        val ivWx = view.findViewById<View>(R.id.iv_dialog_wx) as ImageView
        val ivYue = view.findViewById<View>(R.id.iv_dialog_yue) as ImageView
        val llZfb = view.findViewById<View>(R.id.ll_dialog_zfb) as LinearLayout
        val llWx = view.findViewById<View>(R.id.ll_dialog_wx) as LinearLayout
        val llYue = view.findViewById<View>(R.id.ll_dialog_yue) as LinearLayout
        ivClose.click { dialog.dismiss() }
        llZfb.click { listener.onSelectZfb() }
        llWx.click { listener.onSelectWx() }
        // The listener runs first, opening the password dialog, and then the sheet is dismissed.
        llYue.click { listener.onSelectYue();dialog.dismiss() }
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Full width together with bottom gravity makes the dialog a bottom sheet; both are set
        // before show.
        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置成底部显示
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.show()
    }

}
