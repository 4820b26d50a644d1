/*
 * Lists task gloves from TaskViewModel and lets the user exchange, buy or inspect them. Item child
 * clicks are routed by view id. On the first row the exchange button asks for confirmation in a
 * MessageDialog and calls exchangeGlove; on any other row it opens a PayFragment whose password
 * callback calls buyGlove. The details button fills a bottom sheet from that row's TaskBean.
 * initData loads the list and observes taskData and buyGloveResult; a successful purchase clears
 * datas, reloads the list and broadcasts "refreshMyTasks".
 */
package com.sysarel.appui.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.ui.adapter.TaskAdapter
import com.sysarel.appui.ui.viewmodel.TaskViewModel
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.ui.widget.pay.PayFragment
import com.sysarel.appui.ui.widget.pay.PayPwdView
import kotlinx.android.synthetic.main.dialog_task_details.view.*
import kotlinx.android.synthetic.main.fragment_task_page.view.*

class TaskPageFragment : BaseVMFragment<TaskViewModel>() {
    companion object {

        fun newInstance(): TaskPageFragment {
            val fragment = TaskPageFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_task_page
    }

    // Kept so the buyGloveResult observer can dismiss the payment sheet after a successful
    // purchase; a new instance replaces it on each paid exchange tap.
    internal var payFragment: PayFragment? = null

    // Shared with TaskAdapter; the click handlers read row i from it, so it must keep the same
    // order as the displayed items.
    internal val datas = mutableListOf<TaskViewModel.TaskBean>()

    private val adapter by lazy {
        TaskAdapter(R.layout.item_task, datas)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        view!!.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setEmptyView(layoutInflater.inflate(com.sysarel.library.R.layout.empty_view, null))
        view!!.recyclerView.adapter = adapter

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                when (view.id) {
                    R.id.exchange -> {
                        // Position 0 is handled as an exchange that needs only confirmation; every
                        // other position is handled as a paid purchase.
                        if (i == 0) {
                            activity?.let {
                                val dialog = MessageDialog.Builder(it)
                                    .setTitle("")
                                    .setMessage("确定要兑换该手套吗？")
                                    .setListener(object : MessageDialog.OnListener {
                                        override fun onConfirm(dialog: Dialog?) {
                                            viewModel.exchangeGlove()
                                        }

                                        override fun onCancel(dialog: Dialog?) {

                                        }

                                    })
                                    .create()
                                // Back presses and outside touches do not dismiss it, so the user
                                // has to choose a button.
                                dialog.setCancelable(false)
                                dialog.show()
                            }
                        } else {
                            payFragment = PayFragment()
                            val bundle = Bundle()
                            // The message includes the row's glovePrice; a price of 50 gives
                            // 需要支付50萌星.
                            bundle.putString(
                                "extra_content",
                                "需要支付" + datas[i].glovePrice + "萌星"
                            )
                            payFragment?.arguments = bundle
                            payFragment?.setPaySuccessCallBack(object : PayPwdView.InputCallBack {
                                // Runs when password entry finishes and sends the row's gloveId
                                // with the entered password; the outcome arrives in
                                // buyGloveResult.
                                override fun onInputFinish(psd: String) {
                                    viewModel.buyGlove(datas[i].gloveId, psd)
                                }

                            })
                            // Shown through the child fragment manager, so the sheet is tied to
                            // this fragment.
                            payFragment?.show(childFragmentManager, "Pay")
                        }
                    }
                    R.id.details -> {
                        context?.let {
                            val bottomSheetDialog = BottomSheetDialog(
                                it,
                                R.style.CustomShapeAppearanceBottomSheetDialog
                            )
                            val contentView = layoutInflater.inflate(R.layout.dialog_task_details, null)
                            // Each field takes its value from the tapped row and adds a unit
                            // suffix, for example a gloveCycle of 30 shows as 30天.
                            contentView.buyNum.text = datas[i].buyNum.toString() + "个"
                            contentView.gloveCycle.text = datas[i].gloveCycle.toString() + "天"
                            contentView.gloveName.text = datas[i].gloveName
                            contentView.glovePower.text = datas[i].glovePower.toString()
                            contentView.glovePrice.text = datas[i].glovePrice.toString() + "个"
                            contentView.gloveProfit.text = datas[i].gloveProfit.toString() + "个"
                            contentView.validCycle.text = datas[i].validCycle.toString() + "天"
                            contentView.videoSecond.text = datas[i].videoSecond.toString() + "秒"

                            contentView.close_btn.setOnClickListener {
                                bottomSheetDialog.dismiss()
                            }

                            bottomSheetDialog.setContentView(contentView)

                            // setContentView puts contentView inside the sheet's container;
                            // clearing that container's background lets the layout's own
                            // background show.
                            if (contentView.parent is ViewGroup) {
                                (contentView.parent as ViewGroup).setBackgroundResource(android.R.color.transparent)
                            }

                            val behavior = bottomSheetDialog.behavior
                            behavior.setBottomSheetCallback(object :
                                BottomSheetBehavior.BottomSheetCallback() {
                                // A hidden sheet dismisses the dialog so it does not stay open
                                // invisibly. Any drag resets the state to collapsed, so the sheet
                                // is closed only by close_btn or by being hidden.
                                override fun onStateChanged(bottomSheet: View, newState: Int) {
                                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                        bottomSheetDialog.dismiss()
                                    } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                                        bottomSheetDialog.behavior.state =
                                            BottomSheetBehavior.STATE_COLLAPSED
                                    }
                                }

                                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                                }

                            })
                            bottomSheetDialog.show()
                        }
                    }
                }
            }

        })
    }


    override fun initData() {
        super.initData()
        viewModel.getTaskList()

        viewModel.taskData.observe(this, object : Observer<BaseBean<List<TaskViewModel.TaskBean>>> {
            override fun onChanged(listBaseBean: BaseBean<List<TaskViewModel.TaskBean>>?) {
                // Rows are appended rather than replaced; the purchase success path clears datas
                // first, so a reload does not duplicate rows.
                listBaseBean?.data?.let {
                    datas.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }

        })

        viewModel.buyGloveResult.observe(this, object : Observer<BaseBean<Any>> {
            override fun onChanged(bean: BaseBean<Any>) {
                // Code 0 counts as success. The toast below shows bean.msg for both success and
                // failure.
                if (bean.code == 0) {
                    payFragment?.dismiss()
                    //初始化数据
                    datas.clear()
                    // The reloaded list arrives through the taskData observer, which fills the now
                    // empty datas.
                    viewModel.getTaskList()
                    //通知其他页面，刷新我的任务数
                    context?.sendBroadcast(Intent("refreshMyTasks"))
                }
                toast(bean.msg)
            }

        })
    }

    override fun setListener() {

    }
}
