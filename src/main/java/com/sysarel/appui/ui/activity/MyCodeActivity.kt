/*
 * Shows the signed-in user's name, ID and avatar from PreferenceCache and draws a QR code whose
 * content is a fixed prefix followed by the customer ID. It also opens ScanCodeActivity with
 * request code 1. When a scan comes back, it checks for the same prefix, strips it and opens
 * PersonalHomeActivity for the remaining customer ID. The code this screen draws and the code it
 * accepts therefore share one format.
 */
package com.sysarel.appui.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.king.zxing.util.CodeUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.saveBitmap
import com.sysarel.appui.kotlinutil.loadHeadImg
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.copyText
import com.sysarel.appui.kotlinutil.isEmpty
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.ui.qrcode.ScanCodeActivity
import com.sysarel.appui.ui.viewmodel.NoViewModel
import com.sysarel.library.utils.PreferenceCache
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_my_code.*

/**
@description 我的二维码
 */
class MyCodeActivity : BaseVMActivity<NoViewModel>() {
    private val REQUEST_CODE = 789
    private var url = ""
    override fun getLayoutResId() = R.layout.activity_my_code

    override fun initView(savedInstanceState: Bundle?) {


    }

    override fun initData() {
        titlebar.centerTextView.setTextColor(ContextCompat.getColor(this, com.sysarel.library.R.color.white))
        titlebar.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed()
                }
            }
        })
        tv_name.text = PreferenceCache.getUserName()
        tv_id.text = "星火ID:" + PreferenceCache.getAccId()
        iv_head.loadHeadImg(PreferenceCache.getAvatarUrl())
        ll_copy.click {
            copyText(PreferenceCache.getAccId())
        }
        ll_sqcode.click {
            startActivityForResult(Intent(this, ScanCodeActivity::class.java), 1)
        }
        // For a customer ID of 42 this builds "Starfire_Code_AddFriend_42", which onActivityResult
        // turns back into "42".
        url = "Starfire_Code_AddFriend_" + PreferenceCache.getCustomerId()
        createQRCode(url)
    }

    /**
     * 生成二维码
     *
     * @param content  需要生成二维码的文字、网址等
     */
    private fun createQRCode(content: String) {
        if (content.isBlank()) {
            toast("未获取到邀请链接")
            return
        }
        // The save click handler is registered only here, after the blank check, so when the
        // content is blank ll_save gets no handler at all.
        val bitmap = CodeUtils.createQRCode(content, 600)
        iv_code.setImageBitmap(bitmap)
        ll_save.click {
            // The timestamp in the file name gives each save a distinct file, so repeated saves do
            // not reuse one name.
            if (saveBitmap(bitmap, "code" + System.currentTimeMillis() + ".png"))
                toast("保存成功")
            else
                toast("保存失败")
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the startActivityForResult call in initData, and results with any
        // other code or a cancelled scan are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1) {
            val result = data.getStringExtra("SCAN_RESULT")
            if (isEmpty(result)) {
                toast("扫描失败")
                return
            }
            if (result != null) {
                if (result.startsWith("Starfire_Code_AddFriend_")) {
                    // replace removes every occurrence of the prefix, not only the leading one.
                    val customerId = result.replace("Starfire_Code_AddFriend_", "")
                    // A scan of the bare prefix leaves an empty ID and stops here.
                    if (TextUtils.isEmpty(customerId)) {
                        toast("扫描为空")
                        return
                    }
                    PersonalHomeActivity.startActivity(this, customerId, null)
                } else {
                    toast("请扫描正确的二维码")
                }
            }

        }
    }
}
