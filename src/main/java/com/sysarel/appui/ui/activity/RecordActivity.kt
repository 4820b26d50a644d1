/*
 * Lists the user's acceptance trades. initView sets up the RecyclerView and observes
 * myTradeListData, and initData asks AcceptanceViewModel for the list with the argument "1". Each
 * emission replaces the whole list rather than appending to it.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.model.bean.Record
import com.sysarel.appui.ui.adapter.TradeOrderAdapter
import com.sysarel.appui.ui.viewmodel.AcceptanceViewModel

/**
 * My acceptance trades, opened from the acceptance market ("from" = "acceptance"); a row opens its
 * detail.
 */
class RecordActivity : BaseVMActivity<AcceptanceViewModel>() {

    private val list = mutableListOf<Record>()
    /**
     * Built lazily on first use in initView, over the same list that the observer refills.
     */
    private val adapter by lazy { TradeOrderAdapter(R.layout.item_trade_order, list) }

    override fun getLayoutResId(): Int = R.layout.activity_record

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        viewModel.myTradeListData.observe(this) {
            list.clear()
            list.addAll(it)
            // The empty view is attached only when a result has no rows, and it is placed in the
            // RecyclerView's parent.
            if (list.isEmpty()) adapter.setEmptyView(com.sysarel.library.R.layout.empty_view, recyclerView.parent as ViewGroup)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        viewModel.selectMyAcceptTradeList("1")
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).click { onBackPressed() }
    }
}
