/*
 * Drives a coin-recharge form. A config request for "APP_COIN_ADDRESS" returns the deposit
 * address, which is shown as text and as a QR code that can be saved or copied. Tapping the upload
 * image asks for camera and storage permissions, opens a single-image picker, previews the chosen
 * file and uploads it. The upload result becomes the voucher value. The confirm button needs an
 * amount, a voucher and a password before it calls requestRecharge, and the recharge result clears
 * the form.
 */
package com.sysarel.appui.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.king.zxing.util.CodeUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.copyText
import com.sysarel.appui.kotlinutil.saveBitmap
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.appui.utils.GifSizeFilter
import com.sysarel.appui.utils.Glide4Engine
import com.sysarel.mvplib.widget.CTitleBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * 充币账单页面
 */
class RechargeBillActivity : BaseVMActivity<DealViewModel>() {
    private val TAG = "RechargeBillActivity"
    /**
     * Marks the picker launch so onActivityResult handles only that result.
     */
    private val REQUEST_PICK_IMAGE_CODE = 100
    var rechargeAddress: String? = null
    /**
     * Set only from the upload result; it stays null until an upload finishes, and it is cleared
     * on a new pick and after each submission.
     */
    private var rechargeVoucher: String? = null
    private var rxPermissions: RxPermissions? = null
    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        viewModel.configData.observe(this, Observer { t ->
            rechargeAddress = t.data as? String
            findViewById<TextView>(R.id.tv_address).setText(rechargeAddress)
            // Encodes the address as a QR bitmap with a side of 600 pixels.
            val bitmap = CodeUtils.createQRCode(rechargeAddress, 600)
            findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)
            // The save and copy handlers are attached inside the observer, so each config emission
            // replaces them and they use that emission's bitmap and address.
            findViewById<TextView>(R.id.tv_save).click {
                // The current time in the file name gives each saved image a different name.
                if (saveBitmap(this, bitmap, "code" + System.currentTimeMillis() + ".png")) {
                    toast("保存成功")
                } else {
                    toast("保存失败")
                }
            }
            findViewById<TextView>(R.id.tv_copy).click {
                rechargeAddress?.let { copyText(this, it) }
            }

        })
        viewModel.uploadResultData.observe(this, Observer { t ->
            rechargeVoucher = t.data as? String
        })

        // Runs on every recharge response, whatever its outcome: it shows the server message, then
        // empties the amount, drops the voucher and restores the placeholder image.
        viewModel.requestRechargeResult.observe(this, Observer { t ->
            toast(t.msg)
            findViewById<EditText>(R.id.rechargeNum).setText("")
            rechargeVoucher = null
            findViewById<ImageView>(R.id.upload).setImageResource(R.drawable.pic_upload)
        })
        //获取系统参数
        viewModel.getConfig("APP_COIN_ADDRESS")
    }

    override fun setListener() {
        findViewById<CTitleBar>(R.id.titlebar).setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                val intent = Intent(this, RechargeListActivity::class.java)
                intent.putExtra("type", 3)
                // The list screen receives the extra "type" with the value 3.
                startActivity(intent)
            }
        }
        //上传图片
        findViewById<ImageView>(R.id.upload).setOnClickListener { v -> startRequestPhotoPermision() }
        //确认
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { v ->
            val rechargeNum = findViewById<EditText>(R.id.rechargeNum).text.toString()
            val password = findViewById<EditText>(R.id.password).text.toString()
            // Checks run in order: amount, then voucher, then password. The first empty one shows
            // its toast and stops the submission.
            if (rechargeNum.isEmpty()) {
                toast("充币数量不能为空")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(rechargeVoucher)) {
                toast("还没选择上传凭证")
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                toast("安全密码不能为空")
                return@setOnClickListener;
            }
            //调用充币接口
            viewModel.requestRecharge(rechargeNum.toLong(), rechargeVoucher ?: "", password)
        }
    }


    /**
     * 请求相机和存储权限
     */
    private fun startRequestPhotoPermision() {
        // Created once on first use and reused for later taps.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(this)
        }
        // RxPermissions emits one boolean that is true only when all three permissions are
        // granted. A denial does nothing and shows no message.
        rxPermissions?.request(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )?.subscribe { granted ->
            if (granted) {
                //获取权限成功
                showPhotoChoose()
            }
        }
    }


    private fun showPhotoChoose() {
        // The picker takes at most one JPEG or PNG, can capture a photo through the given
        // FileProvider authority, stays in portrait, and returns its result to onActivityResult
        // under REQUEST_PICK_IMAGE_CODE.
        Matisse.from(this)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
            .countable(false)
            .maxSelectable(1)
            .addFilter(GifSizeFilter(320, 320, 5242880))
            .gridExpectedSize(resources.getDimensionPixelSize(com.sysarel.library.R.dimen.dp_120))
            .capture(true)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "com.netease.nim.starfire.fileProvider"
                )
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(Glide4Engine())
            .originalEnable(true)
            .maxOriginalSize(10)
            .forResult(REQUEST_PICK_IMAGE_CODE)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results from other requests are ignored.
        if (requestCode == REQUEST_PICK_IMAGE_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Local file paths of the selection; only the first is used, since the picker
                // allows a single image.
                val mSelected: List<String> = Matisse.obtainPathResult(data)
                if (mSelected.isNotEmpty()) {
                    // The preview loads from the local path right away, while the voucher waits
                    // for this upload to finish; the previous one no longer counts.
                    rechargeVoucher = null
                    viewModel.uploadPic(mSelected[0])
                    Log.d(TAG, mSelected[0])
                    Glide.with(this)
                        .load(mSelected[0])
                        .into(findViewById<ImageView>(R.id.upload))
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_recharge_bill
    }
}
