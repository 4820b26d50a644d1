/*
 * Shows fan rows with an avatar, a name, a works/fans summary and a follow CheckBox. All
 * CheckBoxes share one checkedListener passed in by the host. convert detaches that listener, sets
 * the state from followStatus, then reattaches it, so only user taps reach the host.
 */
package com.sysarel.appui.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.ui.viewmodel.MessageViewModel

class FansAdapter(
    layoutId: Int,
    data: MutableList<MessageViewModel.FansBean>,
    val checkedListener: CompoundButton.OnCheckedChangeListener?
) :
    BaseQuickAdapter<MessageViewModel.FansBean, BaseViewHolder>(layoutId, data) {


    override fun convert(holder: BaseViewHolder?, item: MessageViewModel.FansBean?) {
        item?.apply {
            // An empty customerHead skips Glide for this row.
            if (!TextUtils.isEmpty(item.customerHead)) {
                val imgHead = holder?.getView<ImageView>(R.id.img_head)
                if (imgHead != null) {
                    Glide.with(imgHead).load(item.customerHead)
                        .apply(RequestOptions().placeholder(R.mipmap.ic_head)).into(imgHead)
                }
            }
            holder?.setText(R.id.tv_title, item.customerName)
            // The formatted string receives worksCount and followCount in that order.
            holder?.setText(
                R.id.tv_message,
                holder.itemView.context.getString(
                    R.string.number_of_works_and_fans,
                    item.worksCount,
                    item.followCount
                )
            )
            holder?.getView<CheckBox>(R.id.follow)?.apply {
                // The shared listener is handed only the button, so its tag carries the row's
                // adapter position.
                tag = holder.adapterPosition
                visibility = View.VISIBLE

                // A followStatus of 0 or less shows unchecked with the follow label. Any positive
                // value shows checked with followed_each_other.
                val followed = item.followStatus > 0
                // The recycled row's listener is dropped first, so setting the state fires none.
                setOnCheckedChangeListener(null)
                isChecked = followed
                text = if (isChecked) {
                    context.getString(R.string.followed_each_other)
                } else {
                    context.getString(R.string.follow)
                }
                // The listener is reattached only after isChecked is set. With a null
                // checkedListener the box has no listener at all.
                checkedListener?.let {
                    setOnCheckedChangeListener(it)
                }
            }
        }
    }


}
