package com.sysarel.appui.mvp.goods

import com.sysarel.appui.model.bean.GoodBean

/**
 * A shop's home page: its name, phone, logo and products.
 */
data class ShopDetailBean(
    val shopName: String?,
    val shopPhone: String?,
    val shopLogo: String,
    val products: List<GoodBean>?
)
