package com.sysarel.appui.model.bean

/** A cart grouped by shop: each DataBean is a shop whose child lines are its goods. */
class ShoppingBean {
    var data: MutableList<DataBean>? = null

    class DataBean {
        var id = 0
        var goodsId = 0
        var goodsName: String? = null
        var style: String? = null
        var price = 0.0
        var num = 0
        var goodsImg: String? = null
        var stock = 0
        var child: MutableList<DataBean>? = null

        /** Whether the quantity can go down: it stays at least 1. */
        fun isSubtract() = num > 1
    }
}
