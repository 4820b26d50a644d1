/*
 * Shows a shop's goods in four tabs, each a ShopChildFragment for the same shop with tab index 0
 * to 3, paged by a ViewPager and labelled by a TabLayout. The companion's intent function puts the
 * title and shopId extras. initView reads them back into lateinit fields and sets the title bar
 * text, and initData builds the pages from shopId. shopId must therefore be assigned by initView
 * before initData runs, or reading the lateinit field throws.
 */
package com.sysarel.appui.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.nim.starfire.R
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.ui.fragment.ShopChildFragment
import com.sysarel.library.utils.IntentUtils
import com.sysarel.mvplib.activity.MvpActivity
import com.sysarel.mvplib.empty.NoneMvpView
import com.sysarel.mvplib.empty.NonePresenter
import com.sysarel.mvplib.widget.CTitleBar
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class ShopActivity : MvpActivity<NoneMvpView, NonePresenter>(), NoneMvpView {

    companion object {
        /**
         * The context is used only to build the Intent; the activity is started through
         * IntentUtils, not through this context.
         */
        fun intent(context: Context,title:String,shopId:String) {
            val intent = Intent(context, ShopActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("shopId", shopId)
            IntentUtils.startActivity(intent)
        }
    }
    override fun createPresenter(): NonePresenter = NonePresenter()
    override fun initData(savedInstanceState: Bundle?) {
        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()

        titles.add("全部商品")
        titles.add("新品")
        titles.add("销量")
        titles.add("价格")
        // Each fragment's index matches the position of its title above, so both lists must keep
        // the same length and order for each tab label to sit over its page.
        fragments.add(ShopChildFragment.newFragment(0,shopId))
        fragments.add(ShopChildFragment.newFragment(1,shopId))
        fragments.add(ShopChildFragment.newFragment(2,shopId))
        fragments.add(ShopChildFragment.newFragment(3,shopId))
        val adapter = BaseFragmentAdapter(
                supportFragmentManager,
                fragments, titles)
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = adapter
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        // Binding the tabs to the pager makes the tab count and labels come from the adapter's
        // titles list.
        tabLayout.setupWithViewPager(findViewById(R.id.viewpager))
        adapter.notifyDataSetChanged()
    }
    private lateinit var title:String
    override fun initView(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title")
        shopId = intent.getStringExtra("shopId")
        initMyView()
    }
    private lateinit var shopId:String

    private fun initMyView(){
        // The title bar is looked up again for the listener, so both calls act on the same view in
        // the inflated layout.
        findViewById<CTitleBar>(R.id.titlebar).centerTextView.text=title
        findViewById<CTitleBar>(R.id.titlebar).setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                // Only the title bar's left button goes back; every other action is ignored.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON){
                    this@ShopActivity.onBackPressed()
                }
            }

        })
    }

    override fun initLayoutId(savedInstanceState: Bundle?): Int = R.layout.activity_shop

}
