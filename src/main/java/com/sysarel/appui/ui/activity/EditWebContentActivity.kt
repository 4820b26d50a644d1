package com.sysarel.appui.ui.activity

import android.app.Activity
import android.content.Intent
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_edit_web_content.*

/**
 * Edits a goods item's description (HTML text): it opens with the extra "webContent" and "完成" gives
 * the text back under the same key.
 */
class EditWebContentActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_edit_web_content

    override fun initData() {
        et_content.setText(intent.getStringExtra("webContent"))
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed()
            } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                setResult(Activity.RESULT_OK, Intent().putExtra("webContent", et_content.text.toString()))
                finish()
            }
        }
    }
}
