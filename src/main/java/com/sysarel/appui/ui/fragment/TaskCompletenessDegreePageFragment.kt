/*
 * Shows today's task completion percentage and a paged list of completion records, both supplied
 * by TaskViewModel. initView sets up the RecyclerView and a load-more listener that requests the
 * page held in pageNo. initData requests today's percentage and the first page, then observes both
 * LiveData results. Each page result is appended to datas, which the adapter shares; pageNo then
 * advances, and the adapter is told whether more pages remain.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.starfire.R
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.ui.adapter.TaskCompletenessDegreeAdapter
import com.sysarel.appui.ui.viewmodel.TaskViewModel
import com.sysarel.appui.utils.NumUtil
import kotlinx.android.synthetic.main.fragment_task_completeness_degree_page.view.*

class TaskCompletenessDegreePageFragment : BaseVMFragment<TaskViewModel>() {

    companion object {

        fun newInstance(): TaskCompletenessDegreePageFragment {
            val fragment = TaskCompletenessDegreePageFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_task_completeness_degree_page
    }

    // Backing list shared with the adapter; records from every loaded page accumulate here and are
    // never replaced.
    private val datas = mutableListOf<TaskViewModel.TaskCompletenessBean>()

    // Next page to request; it starts at 1 and goes up by one after each page result arrives.
    private var pageNo = 1
    private var hasNextPage = true

    private val adapter by lazy {
        TaskCompletenessDegreeAdapter(R.layout.item_task_completeness_degree, datas)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        view!!.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setEmptyView(layoutInflater.inflate(com.sysarel.library.R.layout.empty_view, null))
        view!!.recyclerView.adapter = adapter
        // Fires when the list scrolls to its end and requests the page in pageNo; the result comes
        // back through the taskCompletenessData observer in initData.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                viewModel.getTaskCompletenessList(pageNo)
            }
        }, view!!.recyclerView)
        adapter.disableLoadMoreIfNotFullPage()

    }

    override fun initData() {
        super.initData()
        viewModel.getTodayTaskCompleteness()
        viewModel.getTodayTaskCompletenessResult.observe(this, object : Observer<BaseBean<Any>> {
            override fun onChanged(bean: BaseBean<Any>) {
                // The data value is parsed as a fraction, so 0.75 becomes 75.0 before formatting;
                // a null data leaves percent null.
                val percent = bean.data?.toString()?.toDouble()?.times(100)
                view!!.completenessDegree.text =
                    NumUtil.format2digitAtMost(percent) + "%"
            }

        })

        viewModel.getTaskCompletenessList(pageNo)
        viewModel.taskCompletenessData.observe(this, object :
            Observer<BaseBean<PageData<TaskViewModel.TaskCompletenessBean>>> {
            override fun onChanged(bean: BaseBean<PageData<TaskViewModel.TaskCompletenessBean>>) {
                bean.data?.let {
                    // New records are appended to the existing ones, so earlier pages stay visible
                    // above the new page.
                    datas.addAll(it.records)
                    adapter.notifyDataSetChanged()
                    pageNo++
                    hasNextPage = it.current < it.pages
                    if (hasNextPage) adapter.loadMoreComplete() else adapter.loadMoreEnd()
                }
            }
        })
    }

    override fun setListener() {

    }

}
