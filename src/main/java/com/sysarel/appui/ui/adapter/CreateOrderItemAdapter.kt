/*
 * Binds order-item rows and lets the user step each item's quantity in place, editing the bound
 * ShoppingBean.DataBean objects directly. Each tap checks the limit, changes item.num, rewrites
 * tv_num, then calls the ModifyCountListener so the host can recompute totals.
 * setModifyCountListener must be called before any tap reaches a row.
 */
package com.sysarel.appui.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.click
import com.sysarel.appui.model.bean.ShoppingBean
import com.sysarel.appui.utils.ImageLoaderUtil

class CreateOrderItemAdapter(layoutResId: Int, data: List<ShoppingBean.DataBean>) :
    BaseQuickAdapter<ShoppingBean.DataBean, BaseViewHolder>(layoutResId, data) {

    fun setModifyCountListener(modifyCountInterface: ModifyCountListener) {
        this.modifyCountInterface = modifyCountInterface
    }

    override fun convert(helper: BaseViewHolder, item: ShoppingBean.DataBean) {
        // Rows are recycled, so the divider is shown again first and hidden only for position 0.
        // Without the reset a reused first row would leave its divider hidden further down.
        helper.itemView.findViewById<View>(R.id.goodLine).visibility = View.VISIBLE
        if (helper.adapterPosition==0)helper.itemView.findViewById<View>(R.id.goodLine).visibility = View.GONE
        ImageLoaderUtil.getInstance().loadImage(mContext, item.goodsImg, helper.itemView.findViewById(R.id.iv_good_img))
        helper.itemView.findViewById<TextView>(R.id.tv_good_name).text = item.goodsName
        helper.itemView.findViewById<TextView>(R.id.tv_style).text = item.style
        helper.itemView.findViewById<TextView>(R.id.tv_price).text = "￥${item.price}"
        helper.itemView.findViewById<TextView>(R.id.tv_num).text = item.num.toString()
        item.isSubtract()
        //递增商品数量
        helper.itemView.findViewById<ImageView>(R.id.iv_goods_jian).click {
            // The count may not pass stock. For example, with num 5 and stock 5, 6 > 5 shows the
            // toast and leaves num at 5.
            if (item.num+1 > item.stock) {
                ToastUtils.showShort("选择的物品大于库存")
                return@click
            }
            item.num++
            helper.itemView.findViewById<TextView>(R.id.tv_num).text = item.num.toString()
            // The listener is dereferenced with !!, so the host must have set it before the user
            // taps.
            modifyCountInterface!!.onChangeNum()
        }
        //递减商品数量
        helper.itemView.findViewById<ImageView>(R.id.iv_goods_add).click {
            // The count never drops below 1. A tap at 1 returns without changing the view or
            // notifying the listener.
            if (item.num == 1) {
                return@click
            }
            item.num--
            helper.itemView.findViewById<TextView>(R.id.tv_num).text = item.num.toString()
            modifyCountInterface!!.onChangeNum()
        }
    }

    /**
     * Held here and read on every quantity tap in convert.
     */
    private var modifyCountInterface: ModifyCountListener? = null


    /**
     * The host implements this to react after any row's num has changed.
     */
    interface ModifyCountListener {
        fun onChangeNum()
    }
}
