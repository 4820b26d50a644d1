/*
 * Shows one paged list of records chosen by the int extra "type": 3 gives recharges and any other
 * value gives withdrawals, each with its own adapter. load asks DealViewModel for page pageNum.
 * Both LiveData results go through show, which fills the matching backing list, advances pageNum
 * and ends the refresh and load-more states. Pull to refresh resets pageNum to 1 and clears the
 * no-more flag before loading, while load-more just fetches the next page.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.adapter.RechargeRecordsAdapter
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * The USDT recharge records (extra type 3) or withdraw records (type 4), a page at a time.
 */
class RechargeListActivity : BaseVMActivity<DealViewModel>() {

    /**
     * Set from the intent in initView; it decides both the adapter and which request load makes.
     */
    private var type = 3
    /**
     * The next page to request. show increments it only when a page arrives, so a failed load asks
     * for the same page again.
     */
    private var pageNum = 1
    private val recharges = mutableListOf<DealViewModel.RechargeBean>()
    private val withdrawals = mutableListOf<DealViewModel.WithdrawBean>()

    override fun getLayoutResId(): Int = R.layout.activity_recharge_list

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 3)
        findViewById<CTitleBar>(R.id.titlebar).centerTextView.text = if (type == 3) "充币记录" else "提币记录"
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // Each adapter wraps the same list object that show fills, so notifyDataSetChanged is
            // enough to display new rows.
            adapter = if (type == 3) RechargeRecordsAdapter(R.layout.item_wallet_record, recharges)
            else object : BaseQuickAdapter<DealViewModel.WithdrawBean, BaseViewHolder>(R.layout.item_wallet_record, withdrawals) {
                override fun convert(helper: BaseViewHolder, item: DealViewModel.WithdrawBean?) {
                    helper.setText(R.id.title, "提币").setText(R.id.time, item?.createTime)
                        .setText(R.id.unit, item?.coinName).setText(R.id.money, "-${item?.cashNum}")
                        .setText(R.id.status, if (item?.applyStatus == 2) "通过" else if (item?.applyStatus == 3) "拒绝" else "待处理")
                    helper.getView<TextView>(R.id.status).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initData() {
        viewModel.rechargeRecords.observe(this) { show(it.data, recharges) }
        viewModel.withdrawRecords.observe(this) { show(it.data, withdrawals) }
        load()
    }

    override fun setListener() {
        findViewById<CTitleBar>(R.id.titlebar).setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                pageNum = 1
                it.resetNoMoreData()
                load()
            }
            setOnLoadmoreListener { load() }
        }
    }

    private fun load() {
        if (type == 3) viewModel.getRechargeList(pageNum) else viewModel.getWithdrawList(pageNum)
    }

    /** Page 1 replaces the list, later pages are appended. */
    private fun <T : Any> show(page: PageData<T?>?, items: MutableList<T>) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        if (page != null) {
            if (pageNum == 1) items.clear()
            page.records.filterNotNullTo(items)
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            pageNum++
        }
        refreshLayout.finishRefresh()
        // Once current reaches pages, as with page 3 of 3, load-more ends with the no-more flag. A
        // null page only stops the load-more spinner, so the user can pull again.
        if (page == null || page.current < page.pages) refreshLayout.finishLoadmore() else refreshLayout.finishLoadmoreWithNoMoreData()
    }
}
