/*
 * Lists the user's tasks of one type from TaskViewModel. initData observes myTaskData and replaces
 * the whole list on each value. It then requests the list and registers a receiver for the
 * "refreshMyTasks" broadcast, which requests it again. onDestroyView unregisters the receiver, so
 * each view creation pairs one registration with one removal.
 */
package com.sysarel.appui.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.ui.adapter.MyTaskAdapter
import com.sysarel.appui.ui.viewmodel.TaskViewModel

/**
 * The user's gloves: type 1 those still running, 2 the finished ones. A glove bought or exchanged
 * on the glove page ("refreshMyTasks") reloads the list.
 */
class MyTaskPageFragment : BaseVMFragment<TaskViewModel>() {
    companion object {

        fun newInstance(type: Int): MyTaskPageFragment {
            val fragment = MyTaskPageFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    /**
     * Without arguments, the page falls back to type 1.
     */
    private val type by lazy { arguments?.getInt("type", 1) ?: 1 }

    private val datas = mutableListOf<TaskViewModel.MyTaskBean>()

    private val adapter by lazy { MyTaskAdapter(type, R.layout.item_my_task, datas) }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            viewModel.getMyTaskList(type)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_my_task_page

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setEmptyView(layoutInflater.inflate(com.sysarel.library.R.layout.empty_view, null))
        recyclerView.adapter = adapter
    }

    override fun initData() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each value
        // replaces the rows instead of adding a page.
        viewModel.myTaskData.observe(viewLifecycleOwner, Observer {
            datas.clear()
            it.data?.let { list -> datas.addAll(list) }
            adapter.notifyDataSetChanged()
        })
        viewModel.getMyTaskList(type)
        requireContext().registerReceiver(refreshReceiver, IntentFilter("refreshMyTasks"))
    }

    override fun onDestroyView() {
        // Unregistering here matches the registration in initData; if the view is created again,
        // initData registers anew.
        requireContext().unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }
}
