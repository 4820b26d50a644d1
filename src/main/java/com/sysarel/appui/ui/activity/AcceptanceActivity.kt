/*
 * Shows a paged list of acceptance trade records with pull-to-refresh and load-more, and opens a
 * sell or buy popup for a row. Requests go through AcceptanceViewModel with the current page
 * number. One observer on tradeListData stops the refresh animation, replaces or appends rows, and
 * advances the page. The list is shared with the adapter, so it is changed in place and followed
 * by notifyDataSetChanged.
 */
package com.sysarel.appui.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.netease.nim.starfire.R
import com.sysarel.appui.app.ARouterPath
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.model.bean.AcceptanceTradeListRecord
import com.sysarel.appui.ui.adapter.AcceptanceAdapter
import com.sysarel.appui.ui.viewmodel.AcceptanceViewModel
import com.sysarel.appui.ui.widget.AcceptancePopup
import com.sysarel.library.utils.IntentUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

/**
 * Describe: 承兑交易
 */

@Route(path = ARouterPath.ACCEPTANCE)
class AcceptanceActivity : BaseVMActivity<AcceptanceViewModel>(),
    OnRefreshLoadmoreListener {

    /**
     * The page to request next. It moves forward each time a result arrives and is reset to 1 by
     * initData and onRefresh.
     */
    private var pageNum = 1

    private val list: MutableList<AcceptanceTradeListRecord> = mutableListOf()
    /**
     * The adapter holds this same list instance, so changes to list are what it displays.
     */
    private val adapter: AcceptanceAdapter by lazy { AcceptanceAdapter(R.layout.acceptance_item, list) }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_acceptance_rule).setOnClickListener {
            TextWebActivity.intent(
                this,
                "承兑商为经过官方审核认证，并且质押等同交易额度的GDA的超级节点方可进行承兑业务。售额度为承兑商可以出售给购买者GDA的额度，可购额度为承兑商可以收购GDA的数量，交易过程如有任何问题可联系客服。",
                "规则说明"
            )
        }

        findViewById<TextView>(R.id.tv_acceptance_management).setOnClickListener {
            ARouter.getInstance().build(ARouterPath.ACCEPTANCE_MANAGEMENT).navigation()
        }

        findViewById<RecyclerView>(R.id.rv_acceptance).apply {
            layoutManager = LinearLayoutManager(this@AcceptanceActivity)
            // Inside apply, a bare adapter means the RecyclerView's own property, so the
            // activity's field has to be named explicitly.
            adapter = this@AcceptanceActivity.adapter
        }

        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            when (view.id) {
                // SELL
                R.id.rb_tv_sell -> {
                    // The popup receives the tapped row's record and the view model. The last
                    // argument is 1 for sell and 2 for buy.
                    XPopup.Builder(this).asCustom(
                        AcceptancePopup(
                            this,
                            list[position],
                            viewModel,
                            1
                        )
                    ).show()
                }
                // BUY
                R.id.rb_tv_buy -> {
                    XPopup.Builder(this).asCustom(
                        AcceptancePopup(
                            this,
                            list[position],
                            viewModel,
                            2
                        )
                    ).show()
                }
            }
        }

        viewModel.tradeListData.observe(this, {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.apply {
                if (isRefreshing) finishRefresh()
                if (isLoading) finishLoadmore()
            }
            // Page 1 means a first load or a refresh, so old rows are dropped. For example, the
            // first load shows page 1 and sets pageNum to 2. Load-more then appends page 2 and
            // sets it to 3. A pull-to-refresh resets it to 1, so the next result clears the list.
            if (pageNum == 1) list.clear()
            // The page advances even when records is null or empty.
            pageNum++

            it?.records?.apply {
                list.addAll(this)
            }
            // The empty view is attached to the RecyclerView's parent only when no rows exist
            // after merging.
            if (list.isEmpty()) {
                adapter.setEmptyView(
                    com.sysarel.library.R.layout.empty_view,
                    findViewById<RecyclerView>(R.id.rv_acceptance).parent as ViewGroup
                )
            }
            adapter.notifyDataSetChanged()
        })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setEnableRefresh(true)
            setEnableLoadmore(true)
            setOnRefreshLoadmoreListener(this@AcceptanceActivity)
        }

    }

    override fun initData() {
        pageNum = 1
        viewModel.getAcceptanceTradeList(pageNum.toString())
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_acceptance
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.iv_back).click {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_record).click {
            IntentUtils.startActivity(
                Intent().putExtra("from","acceptance").setClass(
                    this,
                    RecordActivity::class.java
                )
            )
        }

    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        // Load-more uses pageNum as the last result already advanced it, so it asks for the page
        // after the one shown.
        viewModel.getAcceptanceTradeList(pageNum.toString())
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNum = 1
        viewModel.getAcceptanceTradeList(pageNum.toString())
    }

}
