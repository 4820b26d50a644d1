/*
 * Shows one business's details, taken either from a BusinessBean passed in the launch intent or
 * from BusinessViewModel's myBusinessDetailData. onResume requests that data only while bean is
 * still null. A passed bean fills the views in initMyView. Otherwise the observer set up in
 * initData fills the same views, or shows the empty layout when the value is null. Both paths
 * split detailsImg into imageUrls, which the lazily built adapter shows in a two-column grid, and
 * both pass remark to WebTextHelper. The location and call buttons act on whatever bean is current
 * when they are tapped.
 */
package com.sysarel.appui.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.BusinessBean
import com.sysarel.appui.ui.adapter.BusinessImagesAdapter
import com.sysarel.appui.ui.helper.WebTextHelper
import com.sysarel.appui.ui.viewmodel.BusinessViewModel
import com.sysarel.appui.ui.widget.dialog.TextDialog
import com.sysarel.appui.utils.MapNavgation
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.ToolUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_business_detail.*

class BusinessDetailActivity : BaseVMActivity<BusinessViewModel>() {

    // Set from the intent extra and replaced by each value the view model emits; while it is null,
    // onResume keeps requesting the detail.
    var bean : BusinessBean? = null
    private lateinit var webHelper : WebTextHelper

    // This list backs the adapter, so the grid changes by adding to it and then calling
    // notifyDataSetChanged.
    val imageUrls = mutableListOf<String>()
    val adapter by lazy {
        BusinessImagesAdapter(R.layout.item_business_image, imageUrls)
    }
    override fun initView(savedInstanceState: Bundle?) {
        // The key matches the one written by the companion intent helper; a missing extra leaves
        // bean null, so onResume fetches the data instead.
        bean = intent.getSerializableExtra("businessBean") as BusinessBean?
        webHelper = WebTextHelper(webview)
        initMyView()
    }

    override fun initData() {
        // A null value shows ll_empty and hides the scroll view; a non-null value goes through the
        // bean?.let branch, which repeats the filling done in initMyView.
        viewModel.myBusinessDetailData.observe(this, androidx.lifecycle.Observer {
            bean = it
            if (it == null){
                ll_empty.visibility = View.VISIBLE
                scrollView.visibility = View.GONE
            }
            bean?.let {
                ll_empty.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                tv_name.text = it.businessName
                tv_type.text = it.typeName
                tv_address.text = it.address
                tv_phone.text = it.businessPhone
                if (it.businessLogo != null){
                    loadPNG(iv_logo, it.businessLogo!!)
                }
                val detailsImg = it.detailsImg
                // For example, "a.png,b.png," splits into a.png, b.png and an empty string, and
                // the check below drops that last entry; only one trailing empty entry is removed.
                if (detailsImg != null && !isEmpty(detailsImg)){
                    detailsImg.let {
                        if (it.contains(",")){
                            imageUrls.addAll(it.split(","))
                        }else{
                            imageUrls.add(it)
                        }
                        // a trailing comma leaves an empty last entry
                        if (imageUrls.size > 0){
                            if (isEmpty(imageUrls[imageUrls.size - 1])) {
                                imageUrls.removeAt(imageUrls.size - 1)
                            }
                        }
                    }
                }
                // The grid is given its layout manager and adapter only here, so it stays
                // unattached until a bean is shown.
                recyclerView.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

                recyclerView.adapter = adapter
                adapter.notifyDataSetChanged()

                // The remark text is rendered in the webview through the helper built in initView.
                webHelper.showWebContext(it.remark)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs only when neither the intent nor an earlier emission supplied a bean, so
        // coming back to the screen after data has arrived does not reload it.
        if (bean == null){
            viewModel.getMyBusinessDetail()
        }
    }

    private fun initMyView() {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }

        // The second title bar gets the same back handling as the first.
        titlebar1.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        }

        titlebar.centerTextView.setTextColor(ContextCompat.getColor(this, com.sysarel.library.R.color.white))

        initListener()

        // This is the same filling as in the initData observer, used when the bean came through
        // the intent.
        bean?.let {
            ll_empty.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
            tv_name.text = it.businessName
            tv_type.text = it.typeName
            tv_address.text = it.address
            tv_phone.text = it.businessPhone
            if (it.businessLogo != null){
                loadPNG(iv_logo, it.businessLogo!!)
            }
            val detailsImg = it.detailsImg
            if (detailsImg != null && !isEmpty(detailsImg)){
                detailsImg.let {
                    if (it.contains(",")){
                        imageUrls.addAll(it.split(","))
                    }else{
                        imageUrls.add(it)
                    }
                    // a trailing comma leaves an empty last entry
                    if (imageUrls.size > 0){
                        if (isEmpty(imageUrls[imageUrls.size - 1])) {
                            imageUrls.removeAt(imageUrls.size - 1)
                        }
                    }
                }
            }
            recyclerView.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)

            recyclerView.adapter = adapter
            adapter.notifyDataSetChanged()

            webHelper.showWebContext(it.remark)
        }
    }

    private fun initListener(){
        // Nothing happens when bean is null or MapNavgation.maps is empty; otherwise the map
        // entries are listed in a TextDialog.
        fl_location.setOnClickListener {
            bean?.apply {
                if (MapNavgation.maps.size > 0){
                    TextDialog.Builder(this@BusinessDetailActivity)
                            .setList(MapNavgation.maps)
                            .setListener(object : TextDialog.OnListener{
                                override fun onCancel(dialog: Dialog?) {
                                }

                                override fun onItemData(view: TextView?, position: Int) {
                                    view?.text = MapNavgation.maps[position]
                                }

                                override fun onSelected(dialog: Dialog?, position: Int) {
                                    // The choice is made by the label at the chosen position, and
                                    // the bean's latitude, longitude and address are passed on; a
                                    // label other than the three matched here does nothing.
                                    when (MapNavgation.maps[position]) {
                                        "百度地图" -> {
                                            MapNavgation.goToBaiduActivity(this@BusinessDetailActivity,
                                                    this@apply.latitude, this@apply.longitude, this@apply.address)
                                        }
                                        "腾讯地图" -> {
                                            MapNavgation.gotoTengxun(this@BusinessDetailActivity,
                                                    this@apply.latitude, this@apply.longitude, this@apply.address)
                                        }
                                        "高德地图" -> {
                                            MapNavgation.gaoDe(this@BusinessDetailActivity,
                                                    this@apply.latitude, this@apply.longitude, this@apply.address)
                                        }
                                    }
                                }

                            }).show()
                }
            }
        }
        fl_call.setOnClickListener {
            bean?.apply {
                // No call is placed when businessPhone is null.
                businessPhone?.apply {
                    ToolUtils.callPhone(this)
                }
            }
        }
        // This opens ApplyShopActivity whether or not a bean is loaded.
        click(tv_apply) {
            IntentUtils.startActivity(ApplyShopActivity::class.java)
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_business_detail
    }

    companion object {
        /**
         * The bean is put under the "businessBean" key that initView reads; passing null makes the
         * screen fetch its own data in onResume.
         */
        fun intent(context: Context, bean: BusinessBean?) {
            val intent = Intent(context, BusinessDetailActivity::class.java)
            intent.putExtra("businessBean", bean)
            IntentUtils.startActivity(intent)
        }
    }
}
