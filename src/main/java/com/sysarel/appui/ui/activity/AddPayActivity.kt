package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.library.utils.IntentUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_regist.*

/**
 * 添加收款方式: type 1 Alipay, 2 WeChat; the settings screen opens it.
 */
class AddPayActivity : BaseActivity() {

    companion object {
        fun startIntent(context: Context, type: Int) {
            IntentUtils.startActivity(Intent(context, AddPayActivity::class.java).putExtra("type", type))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_regist

    override fun initData() {
        titlebar.centerTextView.text = if (intent.getIntExtra("type", 1) == 1) "添加支付宝" else "添加微信"
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
    }
}
