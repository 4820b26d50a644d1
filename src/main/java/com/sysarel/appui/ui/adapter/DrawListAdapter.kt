/*
 * Shows draw records as a reward name and creation time, colouring the name by whether it is the
 * 谢谢参与 entry.
 */
package com.sysarel.appui.ui.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.network.entity.DrawListBean

class DrawListAdapter(layoutResId: Int, data: MutableList<DrawListBean.Record>?) :
    BaseQuickAdapter<DrawListBean.Record, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: DrawListBean.Record?) {

        helper?.apply {
            setText(R.id.tv_rewardName, item?.rewardName)
            setText(R.id.tv_createTime, item?.createTime)
            // Only the exact name 谢谢参与 gets text_home. Every other name, including a null item,
            // gets text_red, and both branches set the colour so recycled rows are repainted.
            if (item?.rewardName == "谢谢参与"){
                getView<TextView>(R.id.tv_rewardName).setTextColor(ContextCompat.getColor(mContext, R.color.text_home));
            }else{
                getView<TextView>(R.id.tv_rewardName).setTextColor(ContextCompat.getColor(mContext, R.color.text_red));
            }
        }


    }
}
