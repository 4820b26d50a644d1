/*
 * Shows one asset's record list. The title comes from the title extra, and the list is a
 * WalletListPageFragment for the type extra, which defaults to TYPE_COIN.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.ui.fragment.WalletListPageFragment
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 * The change records of one asset under a title; the type is WalletListPageFragment's.
 */
class AssetRecordsActivity : BaseActivity() {

    companion object {
        fun startIntent(context: Context, title: String, type: Int) {
            context.startActivity(Intent(context, AssetRecordsActivity::class.java)
                .putExtra("title", title)
                .putExtra("type", type))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_asset_records

    override fun initData() {
        val titleBar = findViewById<CTitleBar>(R.id.titlebar)
        // A missing title extra leaves the title blank.
        titleBar.centerTextView.text = intent.getStringExtra("title")
        titleBar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) onBackPressed()
        }
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only when the container is empty; otherwise two lists would stack.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, WalletListPageFragment.newInstance(intent.getIntExtra("type", WalletListPageFragment.TYPE_COIN)))
                .commit()
        }
    }
}
