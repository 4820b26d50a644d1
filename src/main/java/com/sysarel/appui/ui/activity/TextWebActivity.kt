/*
 * Renders rich text in a transparent web view, either from an extra or from a rule the view model
 * loads by type. The four `intent` overloads each set a different subset of extras. `initData`
 * reads all of them, and anything absent comes back as null or 0. `webHelper` is created in
 * `initView`, and `initData` uses it, so `initView` must run first. When both content and a type
 * are given, the rule text that arrives later replaces the content shown from the extra.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseVMActivity
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.copyText
import com.sysarel.appui.ui.helper.WebTextHelper
import com.sysarel.appui.ui.viewmodel.CommentViewModel
import com.sysarel.library.utils.IntentUtils
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import kotlinx.android.synthetic.main.activity_rule_content.*

class TextWebActivity : BaseVMActivity<CommentViewModel>() {
    private var type: String? = null

    // Left unset until `initView`. Touching it earlier throws
    // `UninitializedPropertyAccessException`.
    private lateinit var webHelper: WebTextHelper
    private var title: String? = null
    private var time: String? = null
    private var name: String? = null
    private var content: String? = null
    // Zero means no id was passed, and the share button then stays hidden.
    private var id:Int = 0

    companion object {
        fun intent(context: Context, type: String) {
            IntentUtils.startActivity(Intent(context, TextWebActivity::class.java).apply {
                putExtra("type", type)
            })
        }

        fun intent(context: Context, content: String, title: String) {
            IntentUtils.startActivity(Intent(context, TextWebActivity::class.java).apply {
                putExtra("content", content)
                putExtra("title", title)
            })
        }

        /**
         * `time` may be null. A null value reads back as null, so the time view is not shown.
         */
        fun intent(context: Context, content: String, title: String, name: String, time: String?) {
            IntentUtils.startActivity(Intent(context, TextWebActivity::class.java).apply {
                putExtra("content", content)
                putExtra("title", title)
                putExtra("name", name)
                putExtra("time", time)
            })
        }

        fun intent(context: Context, content: String, title: String, name: String, time: String?,id: Int) {
            IntentUtils.startActivity(Intent(context, TextWebActivity::class.java).apply {
                putExtra("content", content)
                putExtra("title", title)
                putExtra("name", name)
                putExtra("time", time)
                putExtra("id", id)
            })
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_rule_content
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Clears both the view's own colour and its background drawable, so the layout behind
        // shows through the page.
        webview.setBackgroundColor(0)
        webview.background.alpha  = 0
        webHelper = WebTextHelper(webview)
    }

    override fun initData() {
        type = intent.getStringExtra("type")
        title = intent.getStringExtra("title")
        time = intent.getStringExtra("time")
        name = intent.getStringExtra("name")
        // `getIntExtra` returns the default 0 when the key is missing, which matches the check
        // further down.
        id = intent.getIntExtra("id",0)

        content = intent.getStringExtra("content")
        // The name and time views are made visible only when their extras exist. Otherwise the
        // layout's visibility applies.
        name?.apply {
            tv_name.text = this
            tv_name.visibility = View.VISIBLE
        }
        time?.apply {
            tv_time.text = this
            tv_time.visibility = View.VISIBLE
        }
        title?.apply {
            titlebar.centerTextView.text = this
        }
        content?.apply {
            webHelper.showWebContext(this)
        }
        // Starts loading the rule for this type. The observer registered below shows its text.
        type?.apply {
            viewModel.selectRule(this)
        }
        if(id != 0){
            tv_share.visibility = View.VISIBLE
            // Copies a news-details link ending in the id to the clipboard.
            tv_share.click {
                copyText(this,"http://admin.sharesite.example/#/newsDetails/$id")
            }
        }
        // Each rule result replaces whatever the web view was showing, including content from the
        // extras.
        viewModel.getRuleData().observe(this) {
            webHelper.showWebContext(it.ruleContext)
        }
    }

    override fun setListener() {
        titlebar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) { //返回
                onBackPressed()
            }
        }
    }
}
