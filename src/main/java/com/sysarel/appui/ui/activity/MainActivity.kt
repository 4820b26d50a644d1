/*
 * Hosts the four main tabs in a ViewPager kept in step with a bottom radio group, and a drawer
 * menu whose entries come from MainMenuUtil. Without a stored token it hands off to the login
 * screen and closes before building anything. Tab selection flows both ways: paging checks the
 * matching radio button, and checking a button moves the pager without animation.
 */
package com.sysarel.appui.ui.activity

import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.base.BaseActivity
import com.sysarel.appui.ui.adapter.BaseFragmentAdapter
import com.sysarel.appui.network.entity.MenuItemBean
import com.sysarel.appui.ui.fragment.HomeTabFragment
import com.sysarel.appui.ui.fragment.MineFragment
import com.sysarel.appui.ui.helper.MainMenuUtil
import com.sysarel.library.utils.PreferenceCache
import com.sysarel.appui.ui.fragment.ShopCarFragment
import com.sysarel.appui.ui.fragment.TradeTabFragment
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The launcher: the home, cart, trading and Mine tabs, with the main menu in a drawer.
 */
class MainActivity : BaseActivity() {

    // Ordered like the fragment list, so a page index and a radio id map to each other by
    // position.
    private val tabIds = listOf(R.id.rb_home, R.id.rb_car, R.id.rb_deal, R.id.rb_mine)

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun initData() {
        // Without a session the login screen takes over before any tab asks the backend, and opens
        // this screen again after login.
        if (PreferenceCache.getToken().isEmpty()) {
            LoginActivity.start(this, 1)
            finish()
            return
        }
        val tabs = mutableListOf<Fragment>(
            HomeTabFragment(),
            ShopCarFragment.newFragment(),
            TradeTabFragment(),
            MineFragment.newFragment()
        )
        // With four tabs this is 3, so every tab stays alive once created and switching never
        // rebuilds a fragment.
        vp_main.offscreenPageLimit = tabs.size - 1
        vp_main.adapter = BaseFragmentAdapter(supportFragmentManager, tabs, mutableListOf("首页", "购物车", "交易", "我的"))
        vp_main.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = rg_tabs.check(tabIds[position])
        })
        rg_tabs.setOnCheckedChangeListener { _, checkedId -> vp_main.setCurrentItem(tabIds.indexOf(checkedId), false) }
        // Checking home fires the group listener, so the pager starts on page 0.
        rg_tabs.check(R.id.rb_home)
        rv_menu.layoutManager = LinearLayoutManager(this)
        rv_menu.adapter = object : BaseQuickAdapter<MenuItemBean, BaseViewHolder>(R.layout.item_main_menu, MainMenuUtil.getMenuList()) {
            override fun convert(helper: BaseViewHolder, item: MenuItemBean) {
                helper.setText(R.id.tv_menu, item.name).setImageResource(R.id.iv_menu, item.icon)
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                drawer_layout.closeDrawers()
                // When clickItemMenu's result is 购物车, the cart tab is selected as well.
                if (MainMenuUtil.clickItemMenu(this@MainActivity, position) == "购物车") rg_tabs.check(R.id.rb_car)
            }
        }
    }

    // Opens the menu drawer from the start edge, for callers outside this class.
    fun onDrawerLayout() {
        drawer_layout.openDrawer(GravityCompat.START)
    }
}
