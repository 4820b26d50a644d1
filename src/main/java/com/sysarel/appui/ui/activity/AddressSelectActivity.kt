package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nim.starfire.R
import com.sysarel.appui.app.bean.MessageEvent
import com.sysarel.appui.model.bean.AddressBean
import com.sysarel.appui.mvpview.AddressListView
import com.sysarel.appui.presenter.AddressSelectPresenter
import com.sysarel.appui.ui.adapter.AddressSetAdapter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.net.BaseResponse
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.activity.MvpActivity
import kotlinx.android.synthetic.main.activity_address_select.*
import org.greenrobot.eventbus.EventBus

/**
 * 我的收货地址: delete an address or make it the default. With the extra type 1 (from an order) a
 * tap picks the address: it is posted as "event_address_choose" and the screen closes.
 */
class AddressSelectActivity : MvpActivity<AddressListView, AddressSelectPresenter>(), AddressListView {

    private val addresses = arrayListOf<AddressBean>()
    private val adapter by lazy { AddressSetAdapter(R.layout.item_address, addresses) }
    private val loading by lazy { LatteLoader.getLoading(this) }

    override fun createPresenter() = AddressSelectPresenter()

    override fun initLayoutId(savedInstanceState: Bundle?) = R.layout.activity_address_select

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { _, action, _ -> if (action == 2) onBackPressed() }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (intent.getIntExtra("type", 0) == 1) {
                EventBus.getDefault().post(MessageEvent("event_address_choose", addresses[position]))
                finish()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_address_delete -> mvpPresenter.getDeleteMyAddress(addresses[position].id)
                R.id.iv_address_toggle -> mvpPresenter.setDefaultAddressData(addresses[position].id)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mvpPresenter.getAddressListData(PreferenceCache.getToken())
    }

    override fun setAddressListData(result: BaseResponse<List<AddressBean>>) {
        addresses.clear()
        result.data?.let { addresses.addAll(it) }
        if (addresses.isEmpty()) {
            adapter.setEmptyView(com.sysarel.library.R.layout.empty_view, recyclerView.parent as ViewGroup)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading(tag: String?) = LatteLoader.showLoading(loading)

    override fun hideLoading(tag: String?) = LatteLoader.dismissLoading(loading)

    override fun onErrorMsg(tag: String?, msg: String?) {
    }
}
