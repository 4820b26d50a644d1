/*
 * Lets the user add an Alipay or WeChat payee account. The title follows the type extra, which
 * defaults to 1 (Alipay). A picked image is previewed and uploaded. Confirm sends the account, the
 * type and the uploaded QR url to the view model. The upload result sets qrCodeUrl through an
 * observer, so confirm is refused until that result arrives. The push result toasts its message
 * and closes the screen.
 */
package com.sysarel.appui.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.utils.Glide4Engine
import com.sysarel.library.utils.IntentUtils
import com.sysarel.library.utils.PreferenceCache
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotlinx.android.synthetic.main.activity_add_pay.*

/**
 * 添加收款方式: type 1 Alipay, 2 WeChat; the settings screen opens it. The account and its uploaded QR
 * code become a payee account of the user.
 */
class AddPayActivity : BaseVMActivity<MineViewModel>() {

    companion object {
        fun startIntent(context: Context, type: Int) {
            IntentUtils.startActivity(Intent(context, AddPayActivity::class.java).putExtra("type", type))
        }
    }

    // Request code that ties the Matisse picker launch to its result in onActivityResult.
    private val REQUEST_QR_CODE = 1223
    private var qrCodeUrl: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_add_pay

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.centerTextView.text = if (intent.getIntExtra("type", 1) == 1) "添加支付宝" else "添加微信"
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
    }

    override fun initData() {
        // Fires once uploadPic finishes; the stored remote url, not the local path, is what
        // confirm sends.
        viewModel.uploadResultData.observe(this, Observer { qrCodeUrl = it.data as String })
        viewModel.pushPayWayData.observe(this, Observer {
            toast(it.msg)
            finish()
        })
    }

    override fun setListener() {
        iv_qr_code.click {
            // The picker opens only after storage read permission is granted; a refusal does
            // nothing.
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { granted ->
                if (granted) Matisse.from(this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG)).maxSelectable(1)
                    .imageEngine(Glide4Engine()).forResult(REQUEST_QR_CODE)
            }
        }
        tv_confirm.click {
            val account = et_account.text.toString()
            when {
                account.isEmpty() -> toast("请输入账号")
                // This is also true while the upload is still running, because qrCodeUrl is set
                // only by the upload observer.
                qrCodeUrl == null -> toast("请上传收款二维码")
                else -> viewModel.pushPayWay(hashMapOf("token" to PreferenceCache.getToken(), "account" to account,
                    "payeeType" to intent.getIntExtra("type", 1).toString(), "qrCodeUrl" to qrCodeUrl!!))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent, as on cancel, is ignored; only the first picked path is used,
        // previewed at once and uploaded.
        if (requestCode == REQUEST_QR_CODE && data != null) {
            Matisse.obtainPathResult(data).firstOrNull()?.let {
                Glide.with(this).load(it).into(iv_qr_code)
                viewModel.uploadPic(it)
            }
        }
    }
}
