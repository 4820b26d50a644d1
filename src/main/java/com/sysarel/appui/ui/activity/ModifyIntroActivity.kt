/*
 * Edits the user's signature. The current text arrives as the "intro" extra. The title bar's right
 * text sends the trimmed field, with the cached token, to MineViewModel.modifyUserInfo under
 * customerMessage. The screen closes when modifyUserInfoResult emits. Unlike save on the nickname
 * screen, there is no empty check, so blank input is sent as an empty string.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.library.utils.PreferenceCache
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_modify_text.*

/**
 * 个性签名: saves the signature (an empty one clears it) and closes once the server has it.
 */
class ModifyIntroActivity : BaseVMActivity<MineViewModel>() {

    companion object {
        fun startIntent(context: Context, intro: String) {
            context.startActivity(Intent(context, ModifyIntroActivity::class.java).putExtra("intro", intro))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_modify_text

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.centerTextView.text = "个性签名"
        et_content.hint = "请设置个性签名"
        et_content.setText(intent.getStringExtra("intro"))
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                viewModel.modifyUserInfo(
                    hashMapOf("token" to PreferenceCache.getToken(), "customerMessage" to et_content.text.toString().trim())
                )
            }
        }
    }

    override fun initData() {
        // Each emission goes to ModifyUserInfoObserver first and only then finishes the activity,
        // so that observer sees the result while this screen still exists.
        viewModel.modifyUserInfoResult.observe(this, Observer {
            ModifyUserInfoObserver.onChanged(it)
            finish()
        })
    }
}
