/*
 * Binds each shopping-cart item row and keeps the cart's selection and totals in step with a
 * ModifyCountListener supplied by the host. Row binding wires the add and subtract buttons and the
 * checkbox to that listener. Checkbox changes write isSelect back into mData and then call
 * isSelectAll, which recomputes the total price, item count and all-selected flag. selectAll sets
 * every item's isSelect at once, and commit collects the selected items and their ids. The
 * listener must be set through setModifyCountListener before the user taps the count buttons.
 */
package com.sysarel.appui.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.model.bean.GoodCarBean

/**

 购物车 商品列表
 */
class ShopCarChildAdapter(layoutResId: Int, data: MutableList<GoodCarBean>)
    : BaseQuickAdapter<GoodCarBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Receives count changes, checkbox changes, totals and the commit result; it can also be
     * assigned directly from within the module.
     */
    internal var modifyCountInterface: ModifyCountListener? = null

    override fun convert(helper: BaseViewHolder, item: GoodCarBean) {

        // Reset to visible first because row views are recycled; otherwise a view reused from
        // position 0 would keep its divider hidden.
        helper.itemView.findViewById<View>(R.id.goodLine).visibility = View.VISIBLE

        if (helper.adapterPosition == 0){
            helper.itemView.findViewById<View>(R.id.goodLine).visibility = View.GONE
        }

        // 商品头像
        helper.itemView.findViewById<ImageView>(R.id.iv_good_img).loadPNG(item.productImg)

        // 商品名称
        helper.itemView.findViewById<TextView>(R.id.tv_good_name).text = item.productName

        // 商品规格
        helper.itemView.findViewById<TextView>(R.id.tv_style).text = item.specification

        // 商品价格
        helper.itemView.findViewById<TextView>(R.id.tv_price).text = "￥" + item.productPrice

        // 商品数量
        helper.itemView.findViewById<TextView>(R.id.tv_num).text = item.productNum.toString()

        // Clicks on the row body go to the adapter's item-child click listener rather than being
        // handled here.
        helper.addOnClickListener(R.id.rl_good)

        //增加数量
        helper.itemView.findViewById<ImageView>(R.id.iv_goods_add).click {

            // Only reports +1 for the current position; the quantity itself is changed by the
            // listener, not here.
            modifyCountInterface!!.onChangeNum(helper.adapterPosition, 1)

        }
        //减少数量
        helper.itemView.findViewById<ImageView>(R.id.iv_goods_jian).click {

            // Keeps the quantity from going below 1: at quantity 1 the minus button does nothing.
            if (item.productNum == 1){
                return@click
            }

            modifyCountInterface!!.onChangeNum(helper.adapterPosition, -1)

        }

        // Detach the old listener before setting isChecked, so restoring the state of a recycled
        // row doesn't fire a callback for it.
        helper.itemView.findViewById<CheckBox>(R.id.check_box).setOnCheckedChangeListener(null)

        helper.itemView.findViewById<CheckBox>(R.id.check_box).isChecked = item.isSelect

        helper.itemView.findViewById<CheckBox>(R.id.check_box).setOnCheckedChangeListener { buttonView, isChecked ->

            if (modifyCountInterface != null) {
                // Writes the new state into the data first so that the following isSelectAll sums
                // the updated selection.
                mData!![helper.adapterPosition].isSelect = isChecked
                modifyCountInterface!!.onCheckBoxStatus(helper.adapterPosition, isChecked)
                notifyItemChanged(helper.adapterPosition)
                isSelectAll()
            }

        }

    }

    /**
     * 获取总价格
     */
    fun isSelectAll() {
        // Starts true only for a non-empty list and turns false at any unselected item; e.g. 2.5 x
        // 2 selected and 3.0 x 1 unselected give price 5.0, count 2, all-selected false.
        var ifAll = !ObjectUtils.isEmpty(mData)
        var price = 0.0
        var goodNum = 0
        if (mData != null) {
            for (x in mData!!) {
                if (x.isSelect) {
                    price += (x.productPrice * x.productNum)
                    goodNum += x.productNum
                } else {
                    ifAll = false
                }
            }
        }
        modifyCountInterface?.onTotalPrice(price, goodNum, ifAll)
    }

    /**
     * 反选或者全选
     */
    fun selectAll(isCheck: Boolean) {
        var price = 0.0
        var goodNum = 0
        if (mData != null) {
            for (x in mData!!) {
                x.isSelect = isCheck
                if (isCheck) {
                    price += x.productNum * x.productPrice
                    goodNum += x.productNum
                }
            }
        }
        // Rebinds every row so the checkboxes show the new state; when unchecking, the totals
        // reported are 0.0 and 0.
        notifyDataSetChanged()
        modifyCountInterface?.onTotalPrice(price, goodNum, isCheck)
    }

    fun commit(tag: String) {
        val items = arrayListOf<GoodCarBean>()
        var ids = ""
        if (mData != null) {
            for (x in mData!!) {
                if (x.isSelect) {
                    items.add(x)
                    ids += x.id.toString() + ","
                }
            }
        }
        // Selected ids are joined with commas and the trailing one removed, so ids 3 and 7 give
        // "3,7"; with nothing selected, ids is empty and the list is empty.
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length - 1)
        }
        modifyCountInterface?.onCommit(tag, ids, items)
    }

    fun setModifyCountListener(modifyCountInterface: ModifyCountListener) {
        this.modifyCountInterface = modifyCountInterface
    }

    interface
    ModifyCountListener {

        fun onChangeNum(pos: Int, add: Int)

        fun onCheckBoxStatus(pos: Int, isChecked: Boolean)

        fun onTotalPrice(price: Double, num: Int, isAllChecked: Boolean)

        fun onCommit(tag: String, ids: String, array: ArrayList<GoodCarBean>)

    }

}
