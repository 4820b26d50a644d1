/*
 * Picks a province, city and district in three steps on one ListView. Each click adds the tapped
 * id to picked, and the count decides the next step: the city list after one, the district list
 * after two, and saving all three after three. Each list emission replaces shown, the adapter and
 * the title together, so a click indexes the list on screen. A putProvinceCityData emission toasts
 * its message and finishes.
 */
package com.sysarel.appui.ui.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.network.entity.AreaBean
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_set_address.*

/**
 * 所在城市: the province, then the city, then the district are picked from the server's lists, and
 * the three are saved together.
 */
class SetAddressActivity : BaseVMActivity<MineViewModel>() {

    private var shown: List<AreaBean> = emptyList()
    private val picked = ArrayList<Int>()

    override fun getLayoutResId(): Int = R.layout.activity_set_address

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.setListener { _, action, _ -> if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed() }
        lv_area.setOnItemClickListener { _, _, position, _ ->
            val id = shown[position].id
            picked.add(id)
            when (picked.size) {
                1 -> viewModel.getCityList(id)
                2 -> viewModel.getAreaList(id)
                else -> viewModel.putCityData(picked[0], picked[1], picked[2])
            }
        }
    }

    override fun initData() {
        viewModel.provincesData.observe(this, Observer { show("选择省份", it) })
        viewModel.citiesData.observe(this, Observer { show("选择城市", it) })
        viewModel.areaData.observe(this, Observer { show("选择区县", it) })
        viewModel.putProvinceCityData.observe(this, Observer {
            toast(it.msg)
            finish()
        })
        // Only the province list is requested at start; the city and district lists follow from
        // clicks.
        viewModel.getProvinceList(0)
    }

    private fun show(title: String, list: List<AreaBean>?) {
        titlebar.centerTextView.text = title
        shown = list ?: emptyList()
        lv_area.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, shown.map { it.name ?: "" })
    }
}
