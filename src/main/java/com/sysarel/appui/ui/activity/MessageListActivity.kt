/*
 * Shows the message screen and sets only its title from the int extra "type": 1, or a missing
 * extra, gives the system-message title, and any other value gives the latest-news title. Nothing
 * is loaded here.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.viewmodel.NoViewModel
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_message_list.*

/**
 * 消息: type 1 the system messages, 2 the news.
 */
class MessageListActivity : BaseVMActivity<NoViewModel>() {

    companion object {
        fun startIntent(context: Context, type: Int) {
            // The extra key "type" must match the key that initView reads back.
            context.startActivity(Intent(context, MessageListActivity::class.java).putExtra("type", type))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_message_list

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.centerTextView.text = if (intent.getIntExtra("type", 1) == 1) "系统消息" else "最新消息"
        titlebar.setListener { _, action, _ -> if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed() }
    }

    override fun initData() {
    }
}
