/*
 * Lists the user's financial records in a RecyclerView backed by a DslAdapter. initView wires the
 * list and observes financialRecord, and initData then requests the records with "1". Each
 * emission rebuilds all rows from scratch, or shows the empty status when there are no records.
 */
package com.sysarel.appui.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterStatusItem
import com.angcyo.dsladapter.DslItemDecoration
import com.angcyo.dsladapter.dslItem
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMFragment
import com.sysarel.appui.model.bean.FinancialRecord
import com.sysarel.appui.ui.adapter.AppAdapterStatusItem
import com.sysarel.appui.ui.viewmodel.CommentViewModel
import kotlinx.android.synthetic.main.fragment_financial_management.*

class FinancialManagementFragment : BaseVMFragment<CommentViewModel>() {
    // Kept on the fragment instance, not the view; AppAdapterStatusItem supplies the empty and
    // normal status views.
    var dslAdapter = DslAdapter().apply { setDslAdapterStatusItem(AppAdapterStatusItem()) }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_financial_management

    }
    override fun initView(savedInstanceState: Bundle?) {
        financial_rv.layoutManager = LinearLayoutManager(context)
        financial_rv.adapter =dslAdapter
        financial_rv.addItemDecoration(DslItemDecoration())
        // Observed with the fragment as lifecycle owner, so a recreated view registers another
        // observer.
        viewModel.financialRecord.observe(this, object : Observer<FinancialRecord> {
            override fun onChanged(t: FinancialRecord) {
                // The rows are replaced, as a new view's observer gets the same records again.
                dslAdapter.dataItems.clear()
                if (t.records.isEmpty()) {
                    // The adapter has already been cleared, so only the empty status remains.
                    dslAdapter.setAdapterStatus(DslAdapterStatusItem.ADAPTER_STATUS_EMPTY)
                } else {
                    for (bean in t.records) {
                        // Each emission adds one item per record to the emptied adapter. The bind
                        // lambda captures its own bean, so each row shows its own record.
                        dslAdapter.dslItem(R.layout.item_financial_record) {
                            onItemBindOverride = { itemHolder, _, _ ->
                                itemHolder.v<TextView>(R.id.tv_1).text = bean.interestName
                                if(null!=bean.interestStatus&&1== bean.interestStatus) {
                                    itemHolder.v<TextView>(R.id.tv_2).text = "理财中"
                                }else{
                                    itemHolder.v<TextView>(R.id.tv_2).text = "已到期"
                                }
                                itemHolder.v<TextView>(R.id.tv_4).text = bean.interestNum.toString()
                                itemHolder.v<TextView>(R.id.tv_6).text = bean.createTime
                                itemHolder.v<TextView>(R.id.tv_8).text = bean.overTime
                            }
                        }
                    }
                    // Switched back to normal after the rows are added, which replaces an earlier
                    // empty status.
                    dslAdapter.setAdapterStatus(DslAdapterStatusItem.ADAPTER_STATUS_NORMAL)

                }


            }
        })
    }

    override fun initData() {
        // The argument is passed on as the string "1"; its meaning is decided by the view model.
        viewModel.getFinancialRecord("1")
    }
    companion object {

        fun newInstance(): FinancialManagementFragment = FinancialManagementFragment()
    }
}
