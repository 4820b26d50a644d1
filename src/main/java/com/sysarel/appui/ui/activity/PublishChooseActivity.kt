/*
 * Shows a page for choosing what to publish: a banner carousel fed by BannerPresenter, plus
 * buttons that open video recording or a live session. The banner view is sized in initView and
 * the data is requested in initData. onBannerSuccess, the IView callback, fills the carousel,
 * binds each slide's image and routes slide taps by the banner's type. The click listener keeps
 * the banners list it was given, so each slide position maps straight back to its BannerBean.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.netease.nim.starfire.R
import com.netease.recordvideo.VideoShootActivity1
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.mvp.BannerContact
import com.sysarel.appui.mvp.BannerPresenter
import com.sysarel.appui.network.entity.BannerBean
import com.sysarel.appui.ui.live.LiveActivity
import com.sysarel.appui.ui.viewmodel.VideoViewModel
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.SizeUtils
import com.sysarel.mvplib.widget.CTitleBar
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * 发布选择页面
 */
class PublishChooseActivity  :BaseVMActivity<VideoViewModel>() ,BannerContact.IView {
    companion object {
        /**
         * Plain launcher with no extras; the page needs no input to open.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PublishChooseActivity::class.java))
        }

    }

    /**
     * Created on first access, with this activity passed in as the view it works with.
     */
    private val bannerPresenter : BannerPresenter by lazy { BannerPresenter(this) }

    override fun getLayoutResId() = R.layout.activity_publish_choose
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CTitleBar>(R.id.titlebar).setListener(object :CommonTitleBar.OnTitleBarListener{
            override fun onClicked(v: View?, action: Int, extra: String?) {
                // Only the title bar's left button closes the page. Other actions are ignored.
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    onBackPressed()
                }
            }
        })
        initXBanner()
        findViewById<ImageView>(R.id.iv_record).click {
            VideoShootActivity1.startActivityForResult(this)}
        findViewById<ImageView>(R.id.iv_upload).click { }
        findViewById<ImageView>(R.id.iv_live).click {
            LiveActivity.start(this,true)}
    }

    override fun initData() {
        bannerPresenter.getBannerData(1)
    }
/**
 * 初始化banner展示
 */
    private fun initXBanner() {
        val layoutParams = findViewById<XBanner>(R.id.xbanner).layoutParams
        layoutParams.width = SizeUtils.getScreenWidth()
        // Height is 1.5 times the screen width using integer math, e.g. width 1080 gives 1620 and
        // width 1081 gives 1621.
        layoutParams.height = (layoutParams.width * 3 / 2)
        // Assigning layoutParams back makes the view apply the new size.
        findViewById<XBanner>(R.id.xbanner).layoutParams = layoutParams

    }

    override fun onBannerSuccess(banners: MutableList<BannerBean>) {
        val bannerList =  ArrayList<SimpleBannerInfo>()
        banners.apply {
            val urls = ArrayList<String?>()
            for(banner in this){
                urls.add(banner.bannerUrl)
            }
            // Makes one SimpleBannerInfo per banner, in the same order, so carousel position n
            // matches banners[n] in the click listener below.
            for(url in urls.toMutableList()){
                bannerList.add(object : SimpleBannerInfo() {
                    override fun getXBannerUrl(): Any? = url
                })
            }
            findViewById<XBanner>(R.id.xbanner).setBannerData(R.layout.item_home_page_banner, bannerList)

            findViewById<XBanner>(R.id.xbanner).setOnItemClickListener { banner, model, view, position ->
                banners[position]?.let {
                    // Type 1 opens a goods category page with the banner's title and typePosition,
                    // and type 2 opens a goods detail page for typePosition; any other type does
                    // nothing.
                    when (it.type) {
                        1 -> {
                            GoodClassifyActivity.startIntent(
                                    this@PublishChooseActivity,
                                    it.title,
                                    it.typePosition
                            )
                        }
                        2 -> {
                            GoodDetailActivity.intent(this@PublishChooseActivity, it.typePosition)
                        }
                    }
                }
            }
            findViewById<XBanner>(R.id.xbanner).loadImage(object :XBanner.XBannerAdapter{
                override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                    // The item layout set above must contain an ImageView with id iv; the !!
                    // throws if the adapter passes no view.
                    val image = view!!.findViewById<ImageView>(R.id.iv)
                    // The URL is read from bannerList by position, which is the order used when
                    // the list was built.
                    ImageLoaderUtil.getInstance().loadImage(this@PublishChooseActivity, bannerList[position].xBannerUrl.toString(), image)
                }
            } )
        }
    }

    override fun onFailure() {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

}
