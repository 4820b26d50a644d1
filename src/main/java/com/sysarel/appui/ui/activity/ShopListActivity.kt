/*
 * Shows one shop's header and its products in a two-column grid. initData reads the title and
 * "shopIds" extras, wires the title bar and RecyclerView, then asks ShopDetailPresenter for the
 * shop's details. onShopDetailSuccess fills the name, phone and logo and refills the goods list
 * the adapter is built from. showLoading and hideLoading drive one lazily made loading dialog, and
 * onFailure does nothing.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.mvp.goods.ShopDetailBean
import com.sysarel.appui.mvp.goods.ShopDetailContract
import com.sysarel.appui.mvp.goods.ShopDetailPresenter
import com.sysarel.appui.ui.adapter.GoodsAdapter
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.IntentUtils
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class ShopListActivity : BaseActivity(), ShopDetailContract.IView {
    override fun onFailure() {

    }

    companion object{
        /**
         * The shop id is stored under the "shopIds" key, the same key initData reads it back from.
         */
        fun startIntent(context: Context, title:String,shopId:String){
            val intent=Intent(context,ShopListActivity::class.java)
            intent.putExtra("title",title)
            intent.putExtra("shopIds",shopId)
            IntentUtils.startActivity(intent)
        }
    }
    private val presenter by lazy {
        ShopDetailPresenter(this)
    }
    /**
     * The list the adapter is built from; onShopDetailSuccess clears and refills it, then notifies
     * the adapter.
     */
    private val goods:MutableList<GoodBean> = mutableListOf()

    private val adapter by lazy {
        GoodsAdapter(R.layout.item_good_home,goods)
    }
    override fun initData() {
        shopId = intent.getStringExtra("shopIds")
        shopTitle = intent.getStringExtra("title")
        shopTitle?.apply {
            findViewById<CTitleBar>(R.id.titlebar).centerTextView.text=this
        }

        findViewById<CTitleBar>(R.id.titlebar).setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action==CommonTitleBar.ACTION_LEFT_BUTTON){
                    this@ShopListActivity.onBackPressed()
                }
            }

        })

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager=GridLayoutManager(this@ShopListActivity,2,GridLayoutManager.VERTICAL,false)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter=this@ShopListActivity.adapter
        }
        // Item clicks are accepted but have no effect.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->

        }
        adapter.notifyDataSetChanged()
        // The request is sent only after the grid and adapter are set up, so a response always has
        // a populated view to fill.
        presenter.getShopDetailData(shopId)
    }
private var shopId=""
    private var shopTitle=""
    override fun onShopDetailSuccess(shopBean: ShopDetailBean?) {
        shopBean?.apply {
            findViewById<TextView>(R.id.tv_name).text=this.shopName
            findViewById<TextView>(R.id.tv_tel).text="联系电话："+this.shopPhone
            loadPNG(findViewById(R.id.iv_shop_logo),this.shopLogo)
            // Clearing first makes a second response replace the grid rather than append to it; a
            // null products list leaves the grid empty.
            goods.clear()
            this.products?.apply {
                this@ShopListActivity.goods.addAll(this)
            }
            // The empty view is set only when nothing was added, and it is attached to the
            // RecyclerView's parent.
            if (goods.size==0){
                adapter.setEmptyView(com.sysarel.library.R.layout.empty_view,findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup)
            }
            adapter.notifyDataSetChanged()
        }

    }
    /**
     * Created on first show or hide and then reused, so both calls act on the same dialog.
     */
    private val loadingdialog by lazy {
        LatteLoader.getLoading(this)
    }
    override fun showLoading() {
        LatteLoader.showLoading(loadingdialog)
    }

    override fun hideLoading() {
        LatteLoader.dismissLoading(loadingdialog)
    }

    override fun getLayoutResId(): Int = R.layout.activity_shop_list
}
