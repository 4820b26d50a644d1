/*
 * Lists the user's goods with pull-to-refresh and load-more paging. GoodMoreListPresenter fetches
 * pages and calls back onGoodMoreListSuccess, showLoading and hideLoading. pageNum is the shared
 * state: it is reset to 1 on resume, on refresh and after a delete result, and it is incremented
 * after each successful page. Tapping an item opens PushShopActivity to edit it. The child buttons
 * ask for confirmation in a MessageDialog and then call BusinessViewModel to delete the item or
 * change its listing status, and only the delete result is observed here.
 */
package com.sysarel.appui.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.mvp.goods.GoodMoreListContract
import com.sysarel.appui.mvp.goods.GoodMoreListPresenter
import com.sysarel.appui.ui.adapter.MyGoodsAdapter
import com.sysarel.appui.ui.viewmodel.BusinessViewModel
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.IntentUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_good_lsit.*

/**
@description 我的商品列表
 */
class MyGoodListActivity : BaseVMActivity<BusinessViewModel>(), GoodMoreListContract.IView,
    OnRefreshLoadmoreListener {
    // lateinit: it is assigned in initMyView, so calling showLoading or hideLoading before
    // initView runs would throw.
    private lateinit var loadingDialog: AppCompatDialog
    // Holds the next page to request, not the last page received.
    private var pageNum = 1
    private val goodPresenter by lazy { GoodMoreListPresenter(this) }
    // The adapter is built over this list, and the activity mutates the list directly and then
    // calls notifyDataSetChanged.
    val goods = ArrayList<GoodBean>()
    private val adapter by lazy { MyGoodsAdapter(R.layout.item_my_good, goods) }
    override fun getLayoutResId() = R.layout.activity_my_good_lsit

    override fun initView(savedInstanceState: Bundle?) {
        initMyView()
    }

    override fun initData() {
        // The list reloads from page 1 after every delete result, whether or not a message came
        // with it.
        viewModel.delGoodsResult.observe(this, Observer {
            if (it != null) {
                toast(it.msg)
            }
            pageNum = 1
            goodPresenter.getMyGoodsList(pageNum)
        })
    }

    fun initMyView() {
        titlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed()
                }
                // The left button closes the screen, and the right text opens PushShopActivity with no
                // item to create a new one.
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    IntentUtils.startActivity(PushShopActivity::class.java)
                }
            }
        })
        loadingDialog = LatteLoader.getLoading(this)
        initRefreshLayout()
    }

    fun initRefreshLayout() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.setOnRefreshLoadmoreListener(this)
        goodRecyclerView.layoutManager = LinearLayoutManager(this)
        goodRecyclerView.adapter = adapter
        // position indexes goods directly, so it relies on the adapter showing goods in the same
        // order.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                PushShopActivity.startIntent(this, goods[position])
            }
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_del -> {
                        MessageDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您确认要删除该商品吗？")
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: Dialog?) {
                                    viewModel.delGood(goods[position].id)
                                }

                                override fun onCancel(dialog: Dialog?) {
                                }
                            })
                            .show()
                    }
                    R.id.tv_on_off -> {
                        // A releaseStatus of 0 offers to list the item and sends "1". Any other
                        // value offers to delist it and sends "0".
                        if (goods[position].releaseStatus == 0) {
                            MessageDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("您确认要上架该商品吗？")
                                .setListener(object : MessageDialog.OnListener {
                                    override fun onConfirm(dialog: Dialog?) {
                                        viewModel.upGood(goods[position].id, "1")
                                    }

                                    override fun onCancel(dialog: Dialog?) {
                                    }
                                })
                                .show()
                        } else {
                            MessageDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("您确认要下架该商品吗？")
                                .setListener(object : MessageDialog.OnListener {
                                    override fun onConfirm(dialog: Dialog?) {
                                        viewModel.upGood(goods[position].id, "0")
                                    }

                                    override fun onCancel(dialog: Dialog?) {
                                    }
                                })
                                .show()
                        }

                    }
                }
            }
        adapter.notifyDataSetChanged()
    }

    // onResume also runs on first display, which is why initData does not fetch. It also reloads
    // after returning from PushShopActivity, so edits show up.
    override fun onResume() {
        super.onResume()
        pageNum = 1
        goodPresenter.getMyGoodsList(pageNum)
    }

    override fun onFailure() {
    }

    // No reset here: pageNum already points at the next page because each success increments it.
    override fun onLoadmore(refreshLayout: RefreshLayout) {
        goodPresenter.getMyGoodsList(pageNum)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        goodPresenter.getMyGoodsList(pageNum)
    }

    // Trace: with pageNum 1 the list is cleared, page 1 is added and pageNum becomes 2. A
    // load-more then requests 2, appends it and leaves pageNum at 3.
    override fun onGoodMoreListSuccess(data: List<GoodBean>?) {
        if (pageNum == 1) {
            goods.clear()
        }
        // The increment happens even when data is null or empty.
        pageNum++
        if (data != null) {
            goods.addAll(data)
        }
        // The empty view is set only when the combined list is empty, not merely when the last
        // page was.
        if (goods.size == 0) {
            adapter.setEmptyView(com.sysarel.library.R.layout.empty_view, goodRecyclerView.parent as ViewGroup)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        LatteLoader.showLoading(loadingDialog)
    }

    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingDialog)
        // Returns early if the synthetic view lookup gives null, so the refresh calls below are
        // skipped.
        if (refreshLayout == null) {
            return
        }
        // Ends whichever spinner started the request: pull-to-refresh or load-more.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
        if (refreshLayout.isLoading) {
            refreshLayout.finishLoadmore()
        }
    }

    companion object {
        /**
         * Starts the screen without extras, and the first page is loaded in onResume.
         */
        fun startIntent(context: Context) {
            context.startActivity(Intent(context, MyGoodListActivity::class.java))
        }
    }
}
