/*
 * Shows one paged list of trade records for the order type passed in its arguments, backed by
 * DealViewModel. Loads are requested only while both this page and its parent tab fragment are
 * visible: setUserVisibleHint, parentShowStatus and onResume each restart from page 1 when both
 * flags hold. Pull-to-refresh resets to page 1, load-more asks for the current pageNum, and the
 * tradeRecordData observer either replaces or appends rows, then advances pageNum. A child click
 * either cancels the trade through the view model, whose result triggers a reload, or opens its
 * details.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.model.bean.TradeRecordBean
import com.sysarel.appui.ui.activity.OrderDetailsActivity
import com.sysarel.appui.ui.adapter.TradeRecordAdapter
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import kotlinx.android.synthetic.main.fragment_trade_records.*
import org.jetbrains.anko.startActivity

class TradeRecordsFragment:BaseVMFragment<DealViewModel>(),OnRefreshLoadmoreListener {
   private var type=1
   /**
    * Next page to request; 1 means the next response replaces the list instead of extending it.
    */
   private var pageNum=1
   val list= mutableListOf<TradeRecordBean>()

    private val adapter: TradeRecordAdapter by lazy {
        TradeRecordAdapter(R.layout.item_trade_record,list)
    }

    companion object {
        fun newFragment(type:Int):TradeRecordsFragment{
            val f=TradeRecordsFragment()

            val b=Bundle()
            b.putInt("type",type)
            f.setArguments(b)

            return f

        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Falls back to 0 when the fragment was built without arguments rather than through
        // newFragment.
        type=arguments?.getInt("type",0)?:0

        initRefresh()
    }

    private fun initRefresh() {
        recyclerView.layoutManager= LinearLayoutManager(context)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.setOnRefreshLoadmoreListener(this)
        recyclerView.setAdapter(adapter)

        adapter.setOnItemChildClickListener { adapter, view, position ->

               val tradeRecordBean=list.get(position)
               // tv_look reads "撤销" on a trade waiting for a match, else "查看", which opens the trade.
               if (tradeRecordBean.tradeStatus == 1) viewModel.cancleAcceptTrade(tradeRecordBean.tradeId)
               else requireContext().startActivity<OrderDetailsActivity>(Pair("bean",tradeRecordBean))

        }
    }




    private var isShow=false
    private var isParentShow=false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isShow=isVisibleToUser

        // Both flags must hold, so a tab selected inside a hidden parent fetches nothing.
        if (isParentShow&&isShow){
            pageNum=1
            viewModel.getRradeRecords(type,pageNum)
        }
    }
    fun parentShowStatus(showing:Boolean) {
        isParentShow=showing
        if (isParentShow&&isShow){
            pageNum=1
            viewModel.getRradeRecords(type,pageNum)
        }
    }
    private var isFirst=true
    override fun onResume() {
        super.onResume()
        if (isParentShow&&isShow){
            pageNum=1
            viewModel.getRradeRecords(type,pageNum)
        }
    }
    override fun initData() {
        super.initData()
        viewModel.tradeRecordData.observe(this, Observer {
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadmore()
            it?.let {
                // Trace: after a refresh pageNum is 1, so the list is cleared, the rows added and
                // pageNum becomes 2, which the next load-more requests. A null result changes
                // neither the list nor pageNum, though both spinners are still stopped above.
                if (pageNum==1){
                    list.clear()
                }
                pageNum++
                list.addAll(it)
            }
            if (list.size==0){
                adapter.setEmptyView(com.sysarel.library.R.layout.empty_view, recyclerView.parent as ViewGroup)
            }
            adapter.notifyDataSetChanged()
        })
        // Any emission after a cancel reloads from page 1 so the list is rebuilt.
        viewModel.cancleAcceptTrade.observe(this, Observer {
            pageNum=1
            viewModel.getRradeRecords(type,pageNum)
        })
    }



    override fun onLoadmore(refreshlayout: RefreshLayout) {
        viewModel.getRradeRecords(type,pageNum)
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        pageNum = 1
        viewModel.getRradeRecords(type,pageNum)
    }

    override fun getLayoutRes(): Int {
      return R.layout.fragment_trade_records
    }
}
