/*
 * Shows the user's share code and turns an invite URL from MineViewModel into a QR image that can
 * be copied or saved. initData sets up the title bar and fills in the share code from
 * PreferenceCache. It then calls getInviteUrl and observes inviteResult. Each non-null result is
 * stored in url, which the copy handler reads, and is passed to createQRCode, which draws the
 * image and wires the save button.
 */
package com.sysarel.appui.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.king.zxing.util.CodeUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.copyText
import com.sysarel.appui.kotlinutil.saveBitmap
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class InviteActivity : BaseVMActivity<MineViewModel>() {

    /**
     * Stays null until inviteResult delivers a non-null value, so tapping copy before then does
     * nothing.
     */
    private var url : String? = null

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun getLayoutResId(): Int = R.layout.activity_invite

    override fun initData() {

        findViewById<CTitleBar>(R.id.titlebar).centerTextView.setTextColor(ContextCompat.getColor(this, com.sysarel.library.R.color.white))

        findViewById<CTitleBar>(R.id.titlebar).setListener(CommonTitleBar.OnTitleBarListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            }
        })

        findViewById<TextView>(R.id.tv_invite).text = PreferenceCache.getShareCode()
        // Reads url at click time, so it copies the most recent URL the observer received.
        findViewById<TextView>(R.id.tv_copy).click {
            url?.let {
                copyText(it)
            }
        }
        viewModel.getInviteUrl()
        viewModel.inviteResult.observe(this, Observer {
            if (it != null) {
                // The emitted value is treated as a String.
                url = it as String
                url?.let {
                    createQRCode(it)
                }
            }
        })
    }

    private fun createQRCode(content: String) {

        // A blank URL shows a toast and returns early, leaving the image empty and the save button
        // unwired.
        if (content.isBlank()) {
            toast("未获取到邀请链接")
            return
        }
        // 600 is the requested QR bitmap size.
        val bitmap: Bitmap = CodeUtils.createQRCode(content, 600)

        findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)

        // Set here rather than in initData so the handler captures the bitmap just built; a later
        // result replaces it.
        findViewById<TextView>(R.id.tv_save).click {
            // The millisecond timestamp in the file name gives each save a distinct name, and
            // saveBitmap's boolean picks the toast.
            if (saveBitmap(bitmap, "code${System.currentTimeMillis()}.png")) {
                toast("保存成功")
            } else {
                toast("保存失败")
            }
        }

    }

}
