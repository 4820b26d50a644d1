/*
 * Shows a title and a plain text body that are passed in through intent extras. The companion
 * `intent` writes the extras under the keys "content" and "title", and `initData` reads them back
 * under the same keys. A missing extra leaves that view as the layout defines it.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.viewmodel.NoViewModel
import com.sysarel.library.utils.IntentUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_text.*

class TextActivity : BaseVMActivity<NoViewModel>() {
    private var title: String? = null
    private var content: String? = null
    companion object {
        /**
         * The keys written here must match the ones read in `initData`. Otherwise the screen opens
         * with nothing filled in.
         */
        fun intent(context: Context, content: String, title: String) {
            IntentUtils.startActivity(Intent(context, TextActivity::class.java).apply {
                putExtra("content", content)
                putExtra("title", title)
            })
        }
    }

    /**
     *初始化数据
     */
    override fun initData() {
        title = intent.getStringExtra("title")
        content = intent.getStringExtra("content")
        // Only a non-null title replaces the title bar text, and likewise for the content below.
        title?.apply {
            titlebar.centerTextView.text = this
        }
        content?.apply {
            tv_content.text = this
        }

    }

    override fun setListener() {
        // Only the left title-bar button is handled, and it goes back the same way as the system
        // back key.
        titlebar.setListener { v, action, extra ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) { //返回
                onBackPressed()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_text
    }

    override fun initView(savedInstanceState: Bundle?) {

    }
}
