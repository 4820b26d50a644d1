/*
 * Shows one trade record passed in the launching intent and lets the current user act on it,
 * depending on whether they are the seller or the buyer and on the trade's status. initData reads
 * the record, and refreshData fills the screen and wires the action buttons. Each action calls
 * DealViewModel, and the observers set in initView show the returned message and close the screen.
 * A buyer with status 2 picks a voucher image through the permission request and the Matisse
 * picker. The picker's result arrives in onActivityResult and is uploaded, and the URL that comes
 * back is kept in imageUrl for the payment confirmation.
 */
package com.sysarel.appui.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ObjectUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.copyText
import com.sysarel.appui.kotlinutil.doubleToStr
import com.sysarel.appui.kotlinutil.getDouble_2
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.model.bean.TradePay
import com.sysarel.appui.model.bean.TradeRecordBean
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.appui.ui.widget.dialog.MessageDialog
import com.sysarel.appui.utils.GifSizeFilter
import com.sysarel.appui.utils.Glide4Engine
import com.sysarel.appui.utils.ImageLoaderUtil
import com.sysarel.library.utils.PreferenceCache
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * The fields below hold state shared between refreshData, the click listeners, the ViewModel
 * observers and the picker result.
 */
class OrderDetailsActivity : BaseVMActivity<DealViewModel>() {

    /**
     * Copied from the record in initData. It stays null when the intent has no "bean" extra, and
     * then the appeal dialog's confirm does nothing.
     */
    private var id: String? = null
    private var bean: TradeRecordBean? = null
    /**
     * Created on first use by either permission method and reused after that.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * Ties the picker started in showPhotoChoose to its branch in onActivityResult, so both places
     * must use this same value.
     */
    private val REQUEST_CHOOSE_LICENCE = 777

    /**
     * Local path of the last picked image. onActivityResult sets it just before passing it to
     * uploadPic.
     */
    private var path = ""

    //上传之后返回的图片路径
    private var imageUrl:String? = null
    /**
     * Filled only in the buyer branch of refreshData, from the record's payList. Each stays null
     * until an entry of its payeeType is found. While it is null, its row stays hidden and its
     * click listener does nothing.
     */
    private var payZfb:TradePay? = null
    private var payWx:TradePay? = null
    private var payBank:TradePay? = null

    // 弹窗
    private lateinit var popupWindow: PopupWindow
    /**
     * Inflated popup content. The voucher click handlers look up iv_big_pic in it to load the
     * full-size voucher.
     */
    private lateinit var view: View

    override fun getLayoutResId() = R.layout.activity_order_details

    /**
     * The four trade-action results are all handled the same way: show the message and finish the
     * screen, rather than reloading the record.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initOpenBigPicture()

        viewModel.payAccetTrad.observe(this) {
            toast(it)
            finish()
        }

        viewModel.trueAccetTrad.observe(this) {
            toast(it)
            finish()
        }

        viewModel.cancleAcceptTrade.observe(this) {
            toast(it)
            finish()
        }

        viewModel.appealTradeResult.observe(this) {
            toast(it)
            finish()
        }

        viewModel.uploadResultData.observe(this) {
            // Only code 0 counts as success. Any other result leaves imageUrl as it was, so if no
            // upload has succeeded, the buyer's payment button still asks for a voucher.
            if (it.code == 0) {
                toast(it.msg)
                // data is cast to String. This URL is what payAccetTrade later sends as the proof
                // of payment.
                imageUrl = it.data as String

                val voucherImage = findViewById<ImageView>(R.id.iv_img)
                imageUrl?.let { url -> ImageLoaderUtil.getInstance().loadImagePayCode(this, url,voucherImage) }
            }
        }
    }

    override fun initData() {
        // The record arrives as a Serializable under the "bean" key. Without it, nothing is filled
        // in and id stays null.
        val deserializableExtra = intent.getSerializableExtra("bean")
        deserializableExtra?.let {
            bean = deserializableExtra as TradeRecordBean
            id = bean?.tradeId
            refreshData(bean)
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_back).click { onBackPressed() }

        findViewById<TextView>(R.id.tv_right).click {

            // The appeal is sent only after the user confirms in this dialog and only when id is
            // set. Cancelling simply closes the dialog.
            MessageDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您确定要发起申诉？")
                    .setCancel("取消")
                    .setConfirm("确定")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: Dialog?) {

                            if (id != null) {
                                viewModel.appealTrade(id!!)
                            }
                        }

                        override fun onCancel(dialog: Dialog?) {

                        }
                    })
                    .show()
        }

        //银行
        findViewById<TextView>(R.id.order_Details_tv_r4).setOnClickListener {
            // The bank account opens its own detail screen, while the Alipay and WeChat rows share
            // SellerWxZfbInfoActivity.
            payBank?.let {bank ->
                SellerBankInfoActivity.intent(this, bank)
            }
        }

        //支付宝
        findViewById<TextView>(R.id.order_Details_tv_r5).setOnClickListener {
            payZfb?.let {
                SellerWxZfbInfoActivity.intent(this, it)
            }
        }

        //微信
        findViewById<TextView>(R.id.order_Details_tv_r6).setOnClickListener {
            payWx?.let {
                SellerWxZfbInfoActivity.intent(this, it)
            }
        }

        // Tapping the serial number (r1) or the counterparty name (r2) copies whatever text is
        // currently shown.
        findViewById<TextView>(R.id.order_Details_tv_r1).click {
            val v = findViewById<TextView>(R.id.order_Details_tv_r1)
            copyText(this, v.text)
        }

        findViewById<TextView>(R.id.order_Details_tv_r2).click {
            val v = findViewById<TextView>(R.id.order_Details_tv_r2)
            copyText(this, v.text)
        }
    }

    private fun initOpenBigPicture() {
        // Builds the full-screen popup once and reuses it for every voucher preview. Tapping the
        // enlarged image dismisses it.
        popupWindow = PopupWindow()
        view = LayoutInflater.from(this).inflate(R.layout.pop_big_pic, null)
        popupWindow.contentView = view
        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.height = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.setBackgroundDrawable(null)
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        view.findViewById<ImageView>(R.id.iv_big_pic).click {
            popupWindow.dismiss()
        }
    }

    private fun refreshData(record: TradeRecordBean?) {
        // The role is chosen by comparing the stored customer id with the seller id first and then
        // the buyer id. If neither matches, only the shared fields after the branches are filled.
        // Only statuses 3 and 2 change the button and the voucher view; any other status leaves
        // them as the layout has them.
        if (record != null) {

            val customerId = PreferenceCache.getCustomerId()
            if (customerId == record.mallId) {//mallId=卖出id
                findViewById<TextView>(R.id.tv_order_details_title).text = "卖出MXB"

                // For the seller, status 3 means the buyer has sent a voucher. The confirm button
                // then calls trueAccetTrade, and the voucher opens in full size. Status 2 hides
                // both, because there is no payment to confirm yet.
                when (record.tradeStatus) {
                    3 -> {
                        findViewById<TextView>(R.id.order_details_tv_type).text = "待卖方确认"
                        findViewById<TextView>(R.id.order_details_btn2).text = "确认收款"
                        findViewById<TextView>(R.id.order_details_btn2).isClickable = true
                        findViewById<TextView>(R.id.order_details_btn2).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.order_details_btn2).click {
                            // Falls back to an empty string when id is null instead of throwing.
                            viewModel.trueAccetTrade(id ?: "")
                        }

                        var voucherImage = findViewById<ImageView>(R.id.iv_img)
                        voucherImage.isClickable = true

                        voucherImage.click {
                            // The popup is anchored on the root layout. tradeVoucher is loaded
                            // into its big image on each click; when there is no voucher, nothing
                            // new is loaded into it.
                            popupWindow.showAtLocation(findViewById<ConstraintLayout>(R.id.ll_root), Gravity.CENTER, 0, 0)
                            record.tradeVoucher?.let {
                                ImageLoaderUtil.getInstance().loadImageCenterInside(this, it, view.findViewById<ImageView>(R.id.iv_big_pic))
                            }
                        }
                    }
                    2 -> {
                        findViewById<TextView>(R.id.order_details_tv_type).text = "待买方付款"
                        findViewById<TextView>(R.id.order_details_btn2).text = "确认收款"
                        findViewById<TextView>(R.id.order_details_btn2).isClickable = false
                        findViewById<TextView>(R.id.order_details_btn2).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_img).isClickable = false
                        findViewById<ImageView>(R.id.iv_img).visibility = View.INVISIBLE
                    }
                }

                findViewById<TextView>(R.id.order_Details_tv_r2).text = record.buyName ?: ""
                findViewById<TextView>(R.id.order_Details_tv_l2).text = "买家"
                findViewById<TextView>(R.id.order_details_tv_contact).click {
                    callPhotoPermision(record.buyPhone)
                }


                // The seller needs no payee accounts, so all three bank, Alipay and WeChat rows
                // are hidden: dividers, labels and values.
                findViewById<View>(R.id.order_Details_v_3).visibility = View.GONE
                findViewById<View>(R.id.order_Details_v_4).visibility = View.GONE
                findViewById<View>(R.id.order_Details_v_5).visibility = View.GONE

                findViewById<TextView>(R.id.order_Details_tv_r4).visibility = View.GONE
                findViewById<TextView>(R.id.order_Details_tv_r5).visibility = View.GONE
                findViewById<TextView>(R.id.order_Details_tv_r6).visibility = View.GONE

                findViewById<TextView>(R.id.order_Details_tv_l4).visibility = View.GONE
                findViewById<TextView>(R.id.order_Details_tv_l5).visibility = View.GONE
                findViewById<TextView>(R.id.order_Details_tv_l6).visibility = View.GONE

            } else if (customerId == record.buyId) {//buyId=买入id
                findViewById<TextView>(R.id.tv_order_details_title).text = "买入MXB"

                // For the buyer, status 3 hides the payment button and only lets the voucher be
                // previewed. Status 2 shows the button and makes the voucher image open the picker
                // instead.
                when(record.tradeStatus){
                    3 -> {
                        findViewById<TextView>(R.id.order_details_tv_type).text = "待卖方确认"
                        findViewById<TextView>(R.id.order_details_btn2).text = "我已付款成功"
                        findViewById<TextView>(R.id.order_details_btn2).isClickable = false
                        findViewById<TextView>(R.id.order_details_btn2).visibility = View.GONE
                        var voucherImage = findViewById<ImageView>(R.id.iv_img)
                        voucherImage.isClickable = true

                        voucherImage.click {
                            popupWindow.showAtLocation(findViewById<ConstraintLayout>(R.id.ll_root), Gravity.CENTER, 0, 0)
                            record.tradeVoucher?.let {
                                ImageLoaderUtil.getInstance().loadImageCenterInside(this, it, view.findViewById<ImageView>(R.id.iv_big_pic))
                            }
                        }
                    }
                    2 -> {
                        findViewById<TextView>(R.id.order_details_tv_type).text = "待买方付款"
                        findViewById<TextView>(R.id.order_details_btn2).text = "我已付款成功"
                        findViewById<TextView>(R.id.order_details_btn2).isClickable = true
                        findViewById<TextView>(R.id.order_details_btn2).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.order_details_btn2).click {
                            // Payment confirmation needs an uploaded voucher. imageUrl is set only
                            // by a successful upload in the uploadResultData observer.
                            if (TextUtils.isEmpty(imageUrl)){
                                toast("请上传凭证")
                                return@click
                            }

                            imageUrl?.let { url -> viewModel.payAccetTrade(id ?: "", url) }
                        }
                        var voucherImage = findViewById<ImageView>(R.id.iv_img)
                        voucherImage.isClickable = true

                        voucherImage.click {
                            startRequestPhotoPermision()
                        }
                    }
                }

                findViewById<TextView>(R.id.order_Details_tv_r2).text = record.mallName ?: ""
                findViewById<TextView>(R.id.order_Details_tv_l2).text = "卖家"
                findViewById<TextView>(R.id.order_details_tv_contact).click {
                    callPhotoPermision(record.mallPhone)
                }

                val payArr = record.payList

                // Null entries and entries without a payeeAccount are skipped. A payeeType other
                // than 1, 2 or 3 is ignored, and if two entries share a type, the later one wins.
                for (pay in payArr) {
                    if (pay == null || pay.payeeAccount == null){
                        continue
                    }
                    when(pay.payeeType){
                        //支付宝
                        1 -> {
                            payZfb = pay
                        }
                        //微信
                        2 -> {
                            payWx = pay
                        }
                        //银行
                        3 -> {
                            payBank = pay
                        }
                    }
                }

                // Each row is shown only when its account was found. For missing accounts, the row
                // keeps whatever visibility the layout gives it.
                if (payBank != null) {
                    findViewById<View>(R.id.order_Details_v_3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_Details_tv_r4).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_Details_tv_l4).visibility = View.VISIBLE
                }

                if (payZfb != null) {
                    findViewById<View>(R.id.order_Details_v_4).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_Details_tv_r5).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_Details_tv_l5).visibility = View.VISIBLE
                }

                if (payWx != null) {
                    findViewById<View>(R.id.order_Details_v_5).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_Details_tv_r6).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.order_Details_tv_l6).visibility = View.VISIBLE
                }
            }

            // The total is computed here rather than read from the record. For example, price 0.5
            // and quantity 200 give 0.5 × 200 = 100.0, which is formatted by doubleToStr with 4
            // like the unit price. The quantity uses getDouble_2 instead.
            findViewById<TextView>(R.id.order_details_price_content).text = "${doubleToStr(record.tradePrice, 4)} 单价"
            findViewById<TextView>(R.id.order_details_quantity_content).text = "${(record.moneyNum.getDouble_2())} 数量"
            findViewById<TextView>(R.id.order_details_total_price_content).text = "${doubleToStr(record.tradePrice * record.moneyNum, 4)}"


            // The existing voucher is shown in the small image for both roles. For a buyer at
            // status 2, a later successful upload replaces it with the new image.
            record.tradeVoucher?.let {
                ImageLoaderUtil.getInstance().loadImagePayCode(this, it, findViewById<ImageView>(R.id.iv_img))
            }
            findViewById<TextView>(R.id.order_Details_tv_r1).text = record.tradeSerial
            findViewById<TextView>(R.id.order_Details_tv_r3).text = record.tradeMatchTime
        }


    }

    /**
     * 判断是否开启了电话权限
     */
    fun callPhotoPermision(phone:String) {
        // Asks for CALL_PHONE and, if granted, dials the given number directly with ACTION_CALL.
        // If the permission is denied, nothing happens.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        rxPermissions?.request(Manifest.permission.CALL_PHONE)
                ?.subscribe { granted ->
                    if (granted) {
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:$phone")
                        startActivity(intent)
                    }
                }
    }

    /**
     * Only the picker's request code is handled. A cancelled pick delivers null data and returns
     * early; otherwise only the first chosen path is uploaded, and its result comes back through
     * uploadResultData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            REQUEST_CHOOSE_LICENCE -> {
                if (null == data) {
                    return
                }

//                对应文件选取页面
                val pathList = Matisse.obtainPathResult(data)
                if (!ObjectUtils.isEmpty(pathList)) {
                    path = pathList[0]
                    viewModel.uploadPic(path)
                }
            }
        }
    }

    /**
     *  启动相机权限开启
     */
    private fun startRequestPhotoPermision() {
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // The picker opens only when all three permissions are granted together. A denial just
        // leaves the screen unchanged.
        rxPermissions!!.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        showPhotoChoose()
                    }
                }
    }

    /**
     *  图片选择
     */
    private fun showPhotoChoose() {
        // Allows one JPEG or PNG at a time, adds camera capture through the file-provider
        // authority, and locks the picker to portrait. Images pass through GifSizeFilter. The
        // result comes back to onActivityResult under REQUEST_CHOOSE_LICENCE.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(false)
                .maxSelectable(1)//单次选择一张
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(resources.getDimensionPixelSize(com.sysarel.library.R.dimen.dp_120))
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.netease.nim.starfire.fileProvider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(REQUEST_CHOOSE_LICENCE)
    }
}
