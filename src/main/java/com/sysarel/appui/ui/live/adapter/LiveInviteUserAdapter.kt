/*
 * Adapter for users to invite, where each row shows fixed avatar, gender icon, username, viewer
 * count and city. The three-argument constructor sets type, which only picks the action button's
 * label. Taps on that button reach the adapter's item-child-click listener.
 */
package com.sysarel.appui.ui.live.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.ui.live.bean.LiveInviteUserBean
import com.sysarel.appui.utils.ImageLoaderUtil

class LiveInviteUserAdapter(ids: Int, data: MutableList<LiveInviteUserBean>) : BaseQuickAdapter<LiveInviteUserBean, BaseViewHolder>(ids,data) {

    /**
     * Stays 0 with the two-argument constructor, giving the "邀请" label.
     */
    private var type = 0
    /**
     * Delegates to the primary constructor before storing type.
     */
    constructor(ids: Int, data: MutableList<LiveInviteUserBean>, type:Int):this(ids,data){
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: LiveInviteUserBean?) {
        item?.apply {
            ImageLoaderUtil.getInstance().loadUserHeadImage(mContext, "", helper.itemView.findViewById<ImageView>(R.id.iv_head))
            loadPNG(helper.itemView.findViewById<ImageView>(R.id.iv_sex),R.mipmap.ic_nan)
            helper.itemView.findViewById<TextView>(R.id.tv_username).text = "用户名"
            helper.itemView.findViewById<TextView>(R.id.tv_look_num).text = "人数 1000"
            helper.itemView.findViewById<TextView>(R.id.tv_address).text = "深圳"
            // type 1 labels the button "下麦"; any other value shows "邀请".
            if(type==1){
                helper.itemView.findViewById<TextView>(R.id.tv_invite).text = "下麦"
            }else{
                helper.itemView.findViewById<TextView>(R.id.tv_invite).text = "邀请"
            }

            // The listener gets the row position and uses it to find the user being acted on.
            helper.addOnClickListener(R.id.tv_invite)

        }
    }
}
