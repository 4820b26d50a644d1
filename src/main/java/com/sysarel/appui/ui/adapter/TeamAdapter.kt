/*
 * Binds team member rows: head image, formatted account name, star level, join time, direct and
 * team auth counts and team power. Taps on the call icon go to the adapter's item-child click
 * listener.
 */
package com.sysarel.appui.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.model.bean.TeamBean
import com.sysarel.appui.utils.ImageLoaderUtil

class TeamAdapter(layoutId: Int, data: MutableList<TeamBean>)
    : BaseQuickAdapter<TeamBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: TeamBean?) {
        // A null item binds nothing.
        item?.let {
            ImageLoaderUtil.getInstance().loadUserHeadImage(mContext, it.customerHead,
                helper.itemView.findViewById<ImageView>(R.id.head_image))

            // The star level is shown as V followed by levelStar, e.g. V3.
            helper.setText(R.id.account,
                helper.itemView.context
                    .getString(R.string.format_team_item_account, it.customerName))
                .setText(R.id.star_num, "V${it.levelStar}")
                .setText(R.id.time, it.createTime)
                .setText(R.id.pushDirectAuth, it.salfAuthNum.toString())
                .setText(R.id.teamAuth, it.teamAuthNum.toString())
                .setText(R.id.teamActivation, it.teamPower.toString())
                .addOnClickListener(R.id.iv_call)

        }
    }
}
