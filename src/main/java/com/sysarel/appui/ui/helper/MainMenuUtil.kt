/*
 * Holds the fixed profile menu and acts on a tapped entry by its label. The list order sets each
 * entry's position, so the pos a caller passes must match the same ordering. clickItemMenu maps
 * the position to a label, starts the matching activity through IntentUtils when it has one, and
 * hands the label back for the caller's own handling.
 */
package com.sysarel.appui.ui.helper

import android.content.Context

import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.MenuItemBean
import com.sysarel.appui.ui.activity.MyCodeActivity
import com.sysarel.appui.ui.activity.MyOrderActivity
import com.sysarel.appui.ui.activity.SettingActivity
import com.sysarel.appui.ui.activity.WalletActivity
import com.sysarel.library.utils.IntentUtils

class MainMenuUtil {
    companion object{

        /**
         * Positions run 0 to 9 in this order, so pos 4 is "钱包"; inserting or reordering entries
         * shifts every later position.
         */
        private val menuList: MutableList<MenuItemBean> = mutableListOf(
            MenuItemBean(R.mipmap.ic_menu_0,"我的二维码"),
            MenuItemBean(R.mipmap.ic_menu_1,"草稿箱"),
            MenuItemBean(R.mipmap.ic_menu_2,"我的收藏"),
            MenuItemBean(R.mipmap.ic_menu_3,"购物车"),
            MenuItemBean(R.mipmap.ic_menu_4,"钱包"),
            MenuItemBean(R.mipmap.ic_menu_5,"我的订单"),
            MenuItemBean(R.mipmap.ic_menu_6,"卡券"),
            MenuItemBean(R.mipmap.ic_menu_7,"帮助和客服"),
            MenuItemBean(R.mipmap.ic_menu_8,"扫一扫"),
            MenuItemBean(R.mipmap.ic_menu_9,"设置")
        )

        /**
         * Returns the same list object, so adding or removing items through it changes what
         * clickItemMenu indexes.
         */
        fun getMenuList() :MutableList<MenuItemBean>{
            return menuList
        }
        // 我的二维码, 钱包, 我的订单 and 设置 open their screens; MainActivity shows its cart tab for 购物车;
        // the other entries do nothing yet
        fun clickItemMenu(context:Context,pos:Int) : String? {
            // A pos outside 0..9 throws IndexOutOfBoundsException, and matching is by label text,
            // so renaming an entry here needs the same change in its branch below; for example,
            // pos 4 gives "钱包" and opens WalletActivity.
            when (menuList[pos]?.name) {
                "我的二维码" -> {
                    IntentUtils.startActivity(MyCodeActivity::class.java)
                }
                "草稿箱" -> {
                }
                "钱包" -> {
                    IntentUtils.startActivity(WalletActivity::class.java)
                }
                "我的订单" -> {
                    IntentUtils.startActivity(MyOrderActivity::class.java)
                }
                "购物车" -> {
                }
                "卡券" -> {
                }
                "帮助和客服" -> {
                }
                "扫一扫" -> {
                }
                "设置" -> {
                    IntentUtils.startActivity(SettingActivity::class.java)
                }
                "我的收藏" -> {
                }
            }
            // The label is returned even for branches that do nothing, which lets the caller react
            // to entries such as "购物车".
            return menuList[pos]?.name
        }
    }
}
