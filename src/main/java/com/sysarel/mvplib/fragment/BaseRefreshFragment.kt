/*
 * Base list fragment. It inflates the subclass's layout, creates and attaches the presenter, and
 * puts the subclass's adapter in a two-column grid. Pull-to-refresh calls refreshData(true) and
 * load-more calls refreshData(false). Once a request answers, subclasses report back through
 * notifyDataChange, showEmptyView and finishRefresh.
 */
package com.sysarel.mvplib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.starfire.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sysarel.mvplib.BaseMvpPresenter

/**
 * A list page with pull-to-refresh and load-more: its layout holds the SmartRefreshLayout
 * `refreshLayout` around the RecyclerView `recyclerView`, shown in two columns.
 */
abstract class BaseRefreshFragment<V : Any, M, P : BaseMvpPresenter<V, M>> : Fragment() {

    lateinit var presenter: P
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: BaseQuickAdapter<*, *>

    abstract fun createPresenter(): P
    abstract fun setLoadMoreEnable(): Boolean
    abstract fun initLayoutId(): Int
    abstract fun initData(savedInstanceState: Bundle?)
    abstract fun bindAdapter(): BaseQuickAdapter<*, *>
    abstract fun refreshData(isDownRefresh: Boolean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(initLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before initData runs, so requests started there already have a
        // view to report to.
        presenter = createPresenter()
        presenter.attachView(this)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // showEmptyView and notifyDataChange read this lateinit field. Calling either before
        // onViewCreated throws UninitializedPropertyAccessException.
        adapter = bindAdapter()
        recyclerView.adapter = adapter
        // setLoadMoreEnable is asked only once, here.
        refreshLayout.setEnableLoadmore(setLoadMoreEnable())
        refreshLayout.setOnRefreshListener { refreshData(true) }
        // Both gestures share refreshData. The flag tells a fresh first page (true) from the next
        // page (false).
        refreshLayout.setOnLoadmoreListener { refreshData(false) }
        initData(savedInstanceState)
    }

    fun showEmptyView() {
        // The empty view is inflated against the RecyclerView's parent. With BaseQuickAdapter it
        // then shows as the single item while the data is empty.
        adapter.setEmptyView(com.sysarel.library.R.layout.empty_view, recyclerView.parent as ViewGroup)
    }

    fun notifyDataChange() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Ends both indicators, so callers need not know which gesture started the request.
     */
    fun finishRefresh() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
    }
}
