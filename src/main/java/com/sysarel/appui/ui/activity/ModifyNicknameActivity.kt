/*
 * Edits the user's nickname. It reuses the activity_modify_text layout and sets its own title,
 * hint and starting text from the "nickName" extra. The title bar's right text runs save, which
 * checks the input before calling MineViewModel.modifyUserInfo. Each modifyUserInfoResult emission
 * is passed to ModifyUserInfoObserver before the screen finishes.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.library.utils.PreferenceCache
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_modify_text.*

/**
 * 修改昵称: saves the name with modifyUserInfo and closes once the server has it.
 */
class ModifyNicknameActivity : BaseVMActivity<MineViewModel>() {

    companion object {
        fun startIntent(context: Context, nickName: String) {
            context.startActivity(Intent(context, ModifyNicknameActivity::class.java).putExtra("nickName", nickName))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_modify_text

    override fun initView(savedInstanceState: Bundle?) {
        titlebar.centerTextView.text = "修改昵称"
        et_content.hint = "请输入昵称"
        et_content.setText(intent.getStringExtra("nickName"))
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
            if (action == CommonTitleBar.ACTION_RIGHT_TEXT) save()
        }
    }

    override fun initData() {
        viewModel.modifyUserInfoResult.observe(this, Observer {
            ModifyUserInfoObserver.onChanged(it)
            finish()
        })
    }

    // Trims first, so a name made only of spaces counts as empty and is refused with a toast and
    // no request. Otherwise the token and the trimmed name go out as customerName; for example, "
    // Tom " is sent as "Tom".
    private fun save() {
        val name = et_content.text.toString().trim()
        if (name.isEmpty()) {
            toast("请输入昵称")
            return
        }
        viewModel.modifyUserInfo(hashMapOf("token" to PreferenceCache.getToken(), "customerName" to name))
    }
}
