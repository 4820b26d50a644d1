/*
 * Lists the user's shipping addresses and lets the user add, edit or delete one or make it the
 * default; when opened with type 1, a tap picks one instead. The presenter's list reply fills the
 * shared addresses list behind the adapter. Adding, editing, deleting and setting the default all
 * go through the presenter. setAddressListData, the screen's only data callback, refreshes the
 * rows and closes any open form dialog. The form gathers every field into one map that is sent on
 * save.
 */
package com.sysarel.appui.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.nim.starfire.R
import com.sysarel.appui.address.AddressHelper
import com.sysarel.appui.address.AddressBean as AreaBean
import com.sysarel.appui.app.bean.MessageEvent
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.inflate
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.AddressBean
import com.sysarel.appui.mvpview.AddressListView
import com.sysarel.appui.presenter.AddressSelectPresenter
import com.sysarel.appui.ui.adapter.AddressSetAdapter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.net.BaseResponse
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.activity.MvpActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_address_select.*
import kotlinx.android.synthetic.main.dialog_address.view.*
import org.greenrobot.eventbus.EventBus

/**
 * 我的收货地址: add (新增地址) or edit an address, delete it or make it the default. With the extra
 * type 1 (from an order) a tap picks the address: it is posted as "event_address_choose" and the
 * screen closes.
 */
class AddressSelectActivity : MvpActivity<AddressListView, AddressSelectPresenter>(), AddressListView {

    /**
     * The adapter holds this same list, so it is changed in place and then notified, never
     * replaced.
     */
    private val addresses = arrayListOf<AddressBean>()
    private val adapter by lazy { AddressSetAdapter(R.layout.item_address, addresses) }
    private val loading by lazy { LatteLoader.getLoading(this) }
    /**
     * The last form dialog shown, kept so that a list reply can dismiss it.
     */
    private var addressDialog: Dialog? = null

    override fun createPresenter() = AddressSelectPresenter()

    override fun initLayoutId(savedInstanceState: Bundle?) = R.layout.activity_address_select

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
            // The title bar's right text opens an empty form for a new address.
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) showAddressDialog(null)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Row taps do nothing unless the screen was opened with type 1; then the picked row is
        // posted and the screen closes.
        adapter.setOnItemClickListener { _, _, position ->
            if (intent.getIntExtra("type", 0) == 1) {
                EventBus.getDefault().post(MessageEvent("event_address_choose", addresses[position]))
                finish()
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_address_compile -> showAddressDialog(addresses[position])
                // Delete and set-default send only the row's id.
                R.id.tv_address_delete -> mvpPresenter.getDeleteMyAddress(addresses[position].id)
                R.id.iv_address_toggle -> mvpPresenter.setDefaultAddressData(addresses[position].id)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mvpPresenter.getAddressListData(PreferenceCache.getToken())
    }

    override fun setAddressListData(result: BaseResponse<List<AddressBean>>) {
        // Any open form closes whenever a list arrives.
        addressDialog?.dismiss()
        // Clearing and refilling keeps the adapter's list instance; null data leaves the list
        // empty.
        addresses.clear()
        result.data?.let { addresses.addAll(it) }
        // With no rows, the library's empty layout is shown in place of the list.
        if (addresses.isEmpty()) {
            adapter.setEmptyView(com.sysarel.library.R.layout.empty_view, recyclerView.parent as ViewGroup)
        }
        adapter.notifyDataSetChanged()
    }

    /** The form of a new address (row null) or of a row: name, phone, the area from the picker, the detail line. */
    private fun showAddressDialog(row: AddressBean?) {
        val form = inflate(R.layout.dialog_address)
        // Every save sends this map with the token. For an edit, the row's id and area are copied
        // in first, so an unchanged area is sent again.
        val map = hashMapOf("token" to PreferenceCache.getToken())
        row?.run {
            // Area codes become strings through templates, and the area code goes under the key
            // county. These keys match the ones the picker writes, so a new pick overwrites them.
            map += mapOf("id" to id, "province" to "$province", "provinceName" to provinceName, "city" to "$city",
                "cityName" to cityName, "county" to "$area", "areaName" to areaName)
            form.et_name.setText(userName)
            form.et_phone.setText(userPhone)
            form.tv_area.text = provinceName + cityName + areaName
            form.et_address.setText(userAddress)
        }
        form.tv_area.click {
            AddressHelper(this, object : AddressHelper.OnSelectAddressListener {
                override fun onAddressResult(province: AreaBean?, city: AreaBean.CityBean?, area: AreaBean.CityBean.AreaBean?) {
                    // A null level from the picker becomes an empty string rather than a missing
                    // key.
                    map += mapOf("province" to province?.value.orEmpty(), "provinceName" to province?.label.orEmpty(), "city" to city?.value.orEmpty(),
                        "cityName" to city?.label.orEmpty(), "county" to area?.value.orEmpty(), "areaName" to area?.label.orEmpty())
                    // The label shows the province, city and area names run together with no
                    // separator.
                    form.tv_area.text = map["provinceName"] + map["cityName"] + map["areaName"]
                }
            }).show()
        }
        form.tv_save.click {
            // The text fields are read only on save, which overwrites any earlier values in the
            // map.
            map += mapOf("name" to form.et_name.text.toString(), "phone" to form.et_phone.text.toString(), "address" to form.et_address.text.toString())
            // The checks run in form order; the first empty field is toasted and nothing is sent.
            when {
                isEmpty(map["name"]) -> toast("请输入收货人姓名")
                isEmpty(map["phone"]) -> toast("请输入联系电话")
                isEmpty(map["county"]) -> toast("请选择省市区")
                isEmpty(map["address"]) -> toast("请输入详细地址")
                else -> mvpPresenter.saveAddressData(map)
            }
        }
        // Each call builds a new dialog, and the field keeps only the latest one.
        addressDialog = Dialog(this, R.style.BottomDialog).apply { setContentView(form); show() }
    }

    override fun showLoading(tag: String?) = LatteLoader.showLoading(loading)

    override fun hideLoading(tag: String?) = LatteLoader.dismissLoading(loading)

    override fun onErrorMsg(tag: String?, msg: String?) {
    }
}
