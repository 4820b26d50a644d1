/*
 * The callback through which the cart screen receives its cart contents.
 */
package com.sysarel.appui.mvpview

import com.sysarel.appui.model.bean.ShoppingBean

interface ShopCarView {
    fun onShopCarData(bean: ShoppingBean)
}
