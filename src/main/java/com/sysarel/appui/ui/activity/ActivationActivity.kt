/*
 * Shows the user's activity totals and a paged list of asset records of type "活跃度". initData asks
 * for the team totals and the first page. The teamData observer formats the two power values into
 * three labels. The assetRecordsData observer appends each page, works out whether more pages
 * exist, advances pageNo and finishes the adapter's load-more or up-fetch state. The load-more
 * listener asks for whatever pageNo holds at that moment, so pageNo must advance only when a
 * response comes in.
 */
package com.sysarel.appui.ui.activity

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.getDp
import com.sysarel.appui.model.bean.AssetRecordBean
import com.sysarel.appui.ui.adapter.ActivationAdapter
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_activation.*
import java.math.RoundingMode
import java.text.DecimalFormat

class ActivationActivity : BaseVMActivity<MineViewModel>(){
    /**
     * The pattern keeps up to four decimals and drops trailing zeros, so with FLOOR rounding
     * 1.23456 becomes "1.2345" and 2.0 becomes "2".
     */
    val decimalFormat = DecimalFormat("0.####")
    private var hasNextPage = true
    private val items: MutableList<AssetRecordBean> = ArrayList()
    private var adapter: ActivationAdapter? = null
    /**
     * This is the next page to request; it starts at 1 and goes up by one after each non-null
     * response.
     */
    private var pageNo = 1


    override fun getLayoutResId(): Int {
        return R.layout.activity_activation
    }
    override fun initView(savedInstanceState: Bundle?) {
        // FLOOR replaces DecimalFormat's default half-even rounding, so shown values are cut down,
        // never rounded up.
        decimalFormat.roundingMode = RoundingMode.FLOOR
        initRecyclerView()
    }

    /**
     * 初始recyclerView
     */
    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dr = GradientDrawable()
        // The drawable has a height of 1dp but no fill colour, so rows are split by a 1dp gap
        // rather than a drawn line.
        dr.setSize(0, 1.getDp)
        divider.setDrawable(dr)
        recyclerView.addItemDecoration(divider)

        adapter = ActivationAdapter(R.layout.item_profit_list, items)
        recyclerView.adapter = adapter

        adapter?.emptyView = layoutInflater.inflate(com.sysarel.library.R.layout.empty_view, null)

        // Load-more stays off while the first page does not fill the screen.
        adapter?.disableLoadMoreIfNotFullPage(recyclerView)
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // This sends the current pageNo; a second scroll before the response arrives would ask
            // for the same page again.
            viewModel.getAssetRecordsList("活跃度",pageNo)
        }, recyclerView)

        adapter?.setUpFetchListener(BaseQuickAdapter.UpFetchListener { })
    }

    override fun initData() {
        viewModel.getMyTeamData()//我的活跃度

        viewModel.getAssetRecordsList("活跃度",pageNo)

        viewModel.teamData.observe(this, Observer {
            if (it != null){
                val data = it.data
                data?.let {
                    // Both parts are joined with " + "; for example, salfPower 3.5 and agentPower
                    // 1.25 give "3.5 + 1.25".
                    myActivation.text = "${decimalFormat.format(it.salfPower)} + ${decimalFormat.format(it.agentPower)}"
                    baseActivation.text = "${decimalFormat.format(it.salfPower)}"
                    extraActivation.text = "${decimalFormat.format(it.agentPower)}"
                }
            }
        })

        viewModel.assetRecordsData.observe(this, Observer {

            if (it != null) {
                val data = it.data
                data?.let {
                   items.addAll(it.records)
                    // If current is 2 and pages is 3, hasNextPage is true; if current is 3 and
                    // pages is 3, or pages is 0, it is false.
                    hasNextPage = it.pages > 0 && it.current < it.pages
                    ++pageNo

                    adapter?.notifyDataSetChanged()
                }
            }

            // This also runs when the response or its data is null; hasNextPage then keeps its
            // earlier value when choosing complete or end.
            if (adapter?.isLoading == true) {
                if (hasNextPage)
                    adapter!!.loadMoreComplete()
                else
                    adapter!!.loadMoreEnd()
            }

            // Clearing the up-fetch flag ends the top-loading state once a response arrives.
            if (adapter?.isUpFetching == true)
                adapter!!.isUpFetching = false//刷新完成调用,状态：顶部加载完成
        })
    }


    override fun setListener() {
        titlebar.setListener { v, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }
    }

}
