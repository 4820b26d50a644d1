/*
 * Shows one product's detail screen. The product id from the launching intent goes to the view
 * model, and each detail result it sends is observed and fills the banner, the price texts and the
 * web description. The same result then builds a GoodDetailHelper and loads its specification
 * list. The buttons reuse the last detail received. Add-to-cart goes from the helper through
 * selectListener to AddCarPresenter, which shows and hides loadingdialog. initView has to run
 * before any detail is shown, because setDetailData uses the webHelper created there.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer

import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.copyText
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.model.bean.GoodDetailBean
import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http
import com.sysarel.appui.mvp.goods.AddCarPresenter
import com.sysarel.appui.mvp.goods.ShopCarContract
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.appui.ui.helper.GoodDetailHelper
import com.sysarel.appui.ui.helper.WebTextHelper
import com.sysarel.appui.ui.viewmodel.GoodViewModel
import com.sysarel.appui.ui.widget.loader.LatteLoader
import com.sysarel.library.utils.IntentUtils
import com.stx.xhb.xbanner.transformers.Transformer
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_good_detail.*

/**
 * 功能简介：
 *      商品详情
 */
class GoodDetailActivity : BaseVMActivity<GoodViewModel>() {
    // Stays null until the first detail arrives, so the add-to-cart button does nothing before
    // then. Each new detail replaces it.
    private var selectHelper : GoodDetailHelper?= null
    private lateinit var webHelper: WebTextHelper
    // Used by addCarPresenter's loading callbacks, so it must be set before any add-to-cart
    // request.
    lateinit var loadingdialog : AppCompatDialog
    private var productId = ""
    // Holds the latest detail from the view model. Every click handler reads it and does nothing
    // while it is null.
    private var detailBean :GoodBean? = null
    private var isCollected = false
    override fun getLayoutResId(): Int = R.layout.activity_good_detail

    override fun initView(savedInstanceState: Bundle?) {
        // Expects the extra that intent() in the companion object puts under the same key.
        productId = intent.getStringExtra("productId")
        webHelper = WebTextHelper( findViewById(R.id.webview))
        loadingdialog = LatteLoader.getLoading(this)
        initMyView()
    }

    private fun initMyView() {
        titlebar.setListener { v, action, extra ->
            when(action){
                // Only the left button is handled, as back. Other actions are ignored.
                CommonTitleBar.ACTION_LEFT_BUTTON -> onBackPressed()
            }
        }

        initListener()
    }

    private fun initListener() {
        btn_add_shipping.setOnClickListener {
            // The helper's dialog is where add-to-cart starts; it reports back through
            // selectListener.
            selectHelper?.showBuyDialog(1)
        }

        // 立即购买
        btn_buy.setOnClickListener {
            detailBean?.let {
                // Hands the whole GoodBean to the order screen.
                CreateOrderActivity.intent(this,it)
            }
        }
        // 进店
        tv_shop.click {
            detailBean?.shopId?.let { ShopActivity.intent(this, "店铺", it) }
        }
        // 立即收藏

        ll_collect.setOnClickListener {

        }

        // 复制商品编码

        tv_goodNumber.click {
            // Copies the raw number, without the label prefix that setDetailData adds to the
            // displayed text.
            detailBean?.goodsNum?.let { copyText(it) }
        }
    }

    override fun initData() {
        viewModel.goodDetailData.observe(this, Observer {
         detailBean = it
           if (it != null) {
               val imgs = arrayListOf<String>()
               // The image field is split on commas, so "a.png,b.png" gives two banner pages and a
               // value with no comma gives one.
               if (it.detailsImg.contains(",")) {
                   imgs.clear()
                   imgs.addAll(it.detailsImg.split(","))
               } else {
                    imgs.add(it.detailsImg)
               }

               good_banner.setData( imgs,null)
               // The loader indexes the imgs list built for this detail, so each new detail
               // rebinds both the data and the loader to the same list.
               good_banner.loadImage { _, _, view, position ->
                   (view as ImageView).loadPNG(imgs[position])
               }
               good_banner.setPageTransformer(Transformer.Default)

               setDetailData(it)
               // A null shopId is passed to the helper as an empty string.
               selectHelper = GoodDetailHelper(this, selectListener).apply {
                   setData(GoodDetailBean(it.id, it.shopId ?: "", it.goodsImg, it.goodsName, it.partitionId, it.price))
               }
               // The choices of the purchase dialog.
               http(Client.create().getSpecificationData(PreferenceCache.getToken(), it.id), null) {
                   // Null specification data is given to the helper as an empty list.
                   onSuccess { specs -> selectHelper?.setSpecData(specs.data ?: listOf()) }
               }
            }
        })
        // Requested after the observer is registered, so the result reaches the observer above.
        viewModel.getGoodDetail(productId)
    }

    private fun setDetailData(data: GoodBean?) {
        data?.let {
            tv_good_name.text = it.goodsName
            // The unit and number labels are only set when the value is non-null; otherwise they
            // keep their layout text.
            it.goodsUnit?.let {
                tv_unit.text = "单位："+it
            }
            it.goodsNum?.let {
                tv_goodNumber.text = "编号："+it
            }
            tv_price.text = "￥"+it.price.getDouble_2()
            // The case is chosen by partitionId. With a partition other than 1 or 5, the price is
            // split, so a price of 100 with an insurancePrice of 30 shows 30 and 70 before
            // getDouble_2 formatting.
            when(it.partitionId){
                //消费金
                1->{
                    tv_price1.visibility = View.VISIBLE
                    tv_price1.text = "￥消费金"+it.insurancePrice.getDouble_2()
                    // A null warrantCoin is shown as "0".
                    tv_price2.text = "权证"+(it.warrantCoin?:"0").getDouble_2()+"个"
                }
                //权证
                5->{
                    tv_price1.visibility = View.GONE
                    tv_price2.text = "锁定权证"+(it.warrantCoin?:"0").getDouble_2()+"个"

                }else -> {
                    tv_price1.visibility = View.GONE
                    tv_price2.text = "消费金"+it.insurancePrice.getDouble_2()+" + ￥"+(it.price - it.insurancePrice).getDouble_2()
                }
            }

            tv_sell_num.text = "月销 "+it.sales.getDouble_2() +"笔"
            tv_kucun.text = "库存 "+it.stock


            // The remark is rendered as web content through WebTextHelper.
            webHelper.showWebContext(it.remark)

        }
    }

    companion object {
        /**
         * The context is only used to build the Intent. The start itself goes through IntentUtils.
         */
        fun intent(context: Context, productId : String) {
            val intent = Intent(context, GoodDetailActivity::class.java)
            intent.putExtra("productId", productId)
            IntentUtils.startActivity(intent)
        }
    }
    // Only the loading callbacks act. Success and failure leave the screen unchanged.
    private val addCarPresenter = AddCarPresenter(object : ShopCarContract.IAddCarView {
        override fun onAddCarSuccess() {
        }

        override fun showLoading() = LatteLoader.showLoading(loadingdialog)

        override fun hideLoading() = LatteLoader.dismissLoading(loadingdialog)

        override fun onFailure() {
        }
    })
    private val selectListener = object : GoodDetailHelper.SelectGoodListener {
        // Forwards the helper's selection, including the combination id, to the presenter's
        // add-to-cart request.
        override fun addShoppingCar(productId: String, shopId: String, buynum: Int, combinationId: String) {
            addCarPresenter.addCar(productId, shopId, buynum, combinationId)
        }

        override fun onShowStyleResult(result: String?) {

        }
    }
    
}
