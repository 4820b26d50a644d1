/*
 * Gives the shopping-cart view locally built sample data instead of a network result: eight shops,
 * each with three goods, delivered synchronously to the view.
 */
package com.sysarel.appui.presenter

import com.sysarel.appui.model.ShopCarModel
import com.sysarel.appui.model.bean.ShoppingBean
import com.sysarel.appui.mvpview.ShopCarView
import com.sysarel.mvplib.BaseMvpPresenter

class ShopCarPresenter: BaseMvpPresenter<ShopCarView, ShopCarModel>() {
    override fun setModel(): ShopCarModel {
        return ShopCarModel()
    }

    fun getGoodsData() {
    }

    fun getGoodCarData() {
        val bean = ShoppingBean()
        val list = mutableListOf<ShoppingBean.DataBean>()
        // 0..7 and 0..2 are inclusive ranges, which gives 8 shops of 3 goods each, 24 goods in
        // all.
        for (i in 0..7) {
            val dataBean = ShoppingBean.DataBean()
            dataBean.id = i
            dataBean.goodsName = "店铺名字$i"
            val children = mutableListOf<ShoppingBean.DataBean>()
            for (n in 0..2) {
                val childrenDataBean = ShoppingBean.DataBean()
                childrenDataBean.id = n
                // goodsId joins the shop index and the item index, so shop 2 item 1 gets 21. Child
                // ids repeat in every shop, so only goodsId is unique across the cart.
                childrenDataBean.goodsId = i * 10 + n
                childrenDataBean.goodsName = "商品名字  $i" + "_" + "$n"
                childrenDataBean.style = "颜色：红色\n尺寸：M码"
                childrenDataBean.price = 123.0
                // The quantity equals the shop index, so every item of shop 0 has quantity 0.
                childrenDataBean.num = i
                childrenDataBean.goodsImg =
                    "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=1257493569,3640351633&fm=26&gp=0.jpg"
                childrenDataBean.stock = 15
                children.add(childrenDataBean)
            }
            dataBean.child = children
            list.add(dataBean)
        }
        bean.data = list
        view.onShopCarData(bean)
    }
}
