/*
 * Shows the user's welfare records as a vertical list that switches to an empty-state view when no
 * records come back. The adapter and its status item are created with the fragment, and initView
 * attaches them to the RecyclerView and subscribes to the view model's record LiveData. initData
 * calls getWelfareRecord with "1". The observer only sets the adapter's status and adds no rows
 * itself.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterStatusItem
import com.angcyo.dsladapter.DslItemDecoration
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.ui.adapter.AppAdapterStatusItem
import com.sysarel.appui.ui.viewmodel.CommentViewModel

class WelfareFragment : BaseVMFragment<CommentViewModel>() {
    /**
     * AppAdapterStatusItem draws the empty, loading and error states that setAdapterStatus
     * switches between.
     */
    var dslAdapter = DslAdapter().apply {
        setDslAdapterStatusItem(AppAdapterStatusItem())
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_welfare
    }

    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.welfare_rv).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.welfare_rv).adapter = dslAdapter
        view!!.findViewById<RecyclerView>(R.id.welfare_rv)
            .addItemDecoration(DslItemDecoration())
        // Passing the fragment as owner stops updates once its lifecycle ends; an empty list
        // selects EMPTY, while any record clears the status view with NONE.
        viewModel.getWelfareRecord().observe(this,{
            if(it.records.isEmpty()){
                dslAdapter.setAdapterStatus(DslAdapterStatusItem.ADAPTER_STATUS_EMPTY)
            }else{
                dslAdapter.setAdapterStatus(DslAdapterStatusItem.ADAPTER_STATUS_NONE)
            }
        })
    }

    override fun initData() {
        viewModel.getWelfareRecord("1")
    }

    companion object {
        fun newInstance() = WelfareFragment()
    }
}
