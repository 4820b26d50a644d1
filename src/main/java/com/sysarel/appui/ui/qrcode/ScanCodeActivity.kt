/*
 * Picks an image with ACTION_GET_CONTENT, decodes it to a bitmap and parses a QR code from it with
 * the zxing CodeUtils. It then finishes, returning the text. The pick request and its result are
 * matched through REQUEST_PICK in onActivityResult.
 */
package com.sysarel.appui.ui.qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import com.king.zxing.util.CodeUtils
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.kotlinutil.click
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_scan_code.*

/**
 * Reads a QR code from a picture the user picks and returns its text as the String extra
 * "SCAN_RESULT" with RESULT_OK; an unreadable picture returns an empty text.
 */
class ScanCodeActivity : BaseActivity() {

    private val REQUEST_PICK = 1

    override fun getLayoutResId(): Int = R.layout.activity_scan_code

    override fun initData() {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
        tv_album.click {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a missing uri leaves this screen open with no
        // result set.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || uri == null) return
        // use closes the stream; if openInputStream gives null, the bitmap is null too.
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        // A null parse result becomes an empty string, so the caller gets RESULT_OK in both cases.
        setResult(Activity.RESULT_OK, Intent().putExtra(SCAN_RESULT, CodeUtils.parseCode(bitmap) ?: ""))
        finish()
    }

    companion object {
        const val SCAN_RESULT = "SCAN_RESULT"
    }
}
