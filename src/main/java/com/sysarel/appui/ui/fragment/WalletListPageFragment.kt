/*
 * Shows a paged list of asset records for one currency, chosen by the type argument, using
 * MineViewModel and a pull-to-refresh layout. onCreate reads the type, initView wires refresh,
 * load-more, a 1dp divider and the adapter, and initData sends the first request and observes
 * assetRecordsData. Each response appends its records, advances pageNo and recomputes hasNextPage,
 * then stops whichever spinner is running. Refresh clears the list and resets paging before asking
 * for page 1 again.
 */
package com.sysarel.appui.ui.fragment

import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.kotlinutil.getDp
import com.sysarel.appui.model.bean.AssetRecordBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.ui.adapter.CoinListAdapter
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

class WalletListPageFragment:BaseVMFragment<MineViewModel>() {

   /**
    * Page the next loadData call asks for; advanced only when a response carries data.
    */
   private var pageNo = 1
    private var hasNextPage = true
    private val items = ArrayList<AssetRecordBean>()
    private val adapter: CoinListAdapter by lazy {
        CoinListAdapter(R.layout.item_wallet_record,items)
    }

   /**
    * Read in onCreate from the type argument, falling back to TYPE_COIN when it is missing.
    */
   private var mType=1
    companion object {
        fun newInstance(type:Int): WalletListPageFragment{
            val f= WalletListPageFragment()
            val b=Bundle()
            b.putInt("type",type)
            f.arguments=b
            return f
        }

        const val TYPE_USDT = 0
        const val TYPE_COIN = 1
        const val TYPE_SCORE = 2
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
           mType=getInt("type",TYPE_COIN)
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val recyclerView = view?.findViewById<RecyclerView>(com.sysarel.library.R.id.recyclerView)
        val refreshLayout =  view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

                // Rows are cleared and redrawn before the request so old records do not stay on
                // screen, and resetNoMoreData undoes an earlier finishLoadmoreWithNoMoreData so
                // loading more works again.
                hasNextPage=true
                pageNo=1
                items.clear()
                adapter.notifyDataSetChanged()
                refreshLayout.resetNoMoreData()
                loadData()
            }

        })
        refreshLayout?.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // Requests pageNo as it stands; the observer advances it once the page arrives.
                loadData()
            }

        })



        val dividerItemDecoration = DividerItemDecoration(context, LinearLayout.VERTICAL)
      context?.run {
          val dividerColor=ContextCompat.getColor(this, com.faceunity.R.color.colorPrimary)
          val dividerDrawable = ShapeDrawable()
          dividerDrawable.paint.color = dividerColor

          dividerDrawable.bounds =
                  Rect(0, 0, ScreenUtils.getScreenWidth(), 1.getDp())
          dividerDrawable.intrinsicHeight = 1.getDp()
          dividerItemDecoration.setDrawable(dividerDrawable)
      }



        recyclerView?.addItemDecoration(dividerItemDecoration)

        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter.setEmptyView(layoutInflater.inflate(com.sysarel.library.R.layout.empty_view, null))
        adapter.disableLoadMoreIfNotFullPage(recyclerView)
        recyclerView?.adapter = adapter


    }

    override fun initData() {
        super.initData()

        // The request goes out before observing; LiveData still hands the observer its latest
        // value once it is attached with an active lifecycle.
        loadData()
        viewModel.assetRecordsData.observe(this, object :Observer<BaseBean<PageData<AssetRecordBean>>>{
            override fun onChanged(bean: BaseBean<PageData<AssetRecordBean>>) {

                bean.data?.let {
                    // Example: current 2 of pages 3 gives true; current 3 of 3 gives false; pages
                    // 0 also gives false, so an empty result ends paging.
                    hasNextPage = it.current < it.pages && it.pages > 0
                    items.addAll(it.records)
                    requireView().findViewById<RecyclerView>(R.id.recyclerView)
                        .adapter?.notifyDataSetChanged()

                    pageNo++
                }

                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
                    // Load-more is checked first; with no next page the footer switches to its
                    // no-more-data state instead of just closing.
                    if (isLoading) {
                        if (hasNextPage) {
                            finishLoadmore()
                        } else {
                            finishLoadmoreWithNoMoreData()
                        }
                    } else if (isRefreshing) {
                        finishRefresh()
                    }
                }
            }
        })
    }
    private fun loadData(){
       // TYPE_SCORE and any unknown type fall through to the else branch's currency string.
       when(mType){
          TYPE_USDT->{
             viewModel.getAssetRecordsList("USDT",pageNo)
          }
          TYPE_COIN->{
             viewModel.getAssetRecordsList("MXB",pageNo)
          }
           else->{
             viewModel.getAssetRecordsList("萌星",pageNo)
         }
       }
    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_team_page
    }


}
