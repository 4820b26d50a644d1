/*
 * Adapter for interaction members where each row shows the member's name plus fixed avatar, gender
 * icon, viewer count and city. The three-argument constructor sets type, which only changes the
 * action button label. Taps on that button go to the adapter's item-child-click listener.
 */
package com.sysarel.appui.ui.live.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.chatroom.demo.model.InteractionMember
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.loadPNG
import com.sysarel.appui.utils.ImageLoaderUtil

class LiveInteractionAdapter(ids: Int, data: List<InteractionMember>) : BaseQuickAdapter<InteractionMember, BaseViewHolder>(ids,data) {

    /**
     * Stays 0 when built with the two-argument constructor, which gives the "邀请" label.
     */
    private var type = 0
    /**
     * Delegates to the primary constructor first, then stores type for use in convert.
     */
    constructor(ids: Int, data: List<InteractionMember>, type:Int):this(ids,data){
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: InteractionMember?) {
        item?.apply {
            ImageLoaderUtil.getInstance().loadUserHeadImage(mContext, "", helper.itemView.findViewById<ImageView>(R.id.iv_head))
            loadPNG(helper.itemView.findViewById<ImageView>(R.id.iv_sex),R.mipmap.ic_nan)
            helper.itemView.findViewById<TextView>(R.id.tv_username).text = name.toString()
            helper.itemView.findViewById<TextView>(R.id.tv_look_num).text = "人数 1000"
            helper.itemView.findViewById<TextView>(R.id.tv_address).text = "深圳"
            // type 1 labels the button "连线"; every other value, including the default 0, gives
            // "邀请".
            if(type==1){
                helper.itemView.findViewById<TextView>(R.id.tv_invite).text = "连线"
            }else{
                helper.itemView.findViewById<TextView>(R.id.tv_invite).text = "邀请"
            }

            // Makes the button a child click target, so listeners get the row position and can
            // look up the member.
            helper.addOnClickListener(R.id.tv_invite)

        }
    }
}
