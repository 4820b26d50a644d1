/*
 * Shows friend rows with an avatar loaded through Glide and the friend's name.
 */
package com.sysarel.appui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.ui.viewmodel.MessageViewModel

class FriendAdapter(layoutId: Int, data: MutableList<MessageViewModel.FriendBean>) :
    BaseQuickAdapter<MessageViewModel.FriendBean, BaseViewHolder>(layoutId, data) {
    override fun convert(holder: BaseViewHolder?, item: MessageViewModel.FriendBean?) {
        item?.apply {
            // An empty customerHead skips Glide and shows ic_head. Otherwise ic_head is the loading
            // placeholder.
            if (!TextUtils.isEmpty(item.customerHead)) {
                val imgHead = holder?.getView<ImageView>(R.id.img_head)
                if (imgHead != null) {
                    Glide.with(imgHead).load(item.customerHead)
                        .apply(RequestOptions().placeholder(R.mipmap.ic_head)).into(imgHead)
                }
            } else {
                holder?.getView<ImageView>(R.id.img_head)?.let {
                    // Clearing the view cancels any Glide load still pending from the row's
                    // previous binding. Otherwise that load could later replace ic_head.
                    Glide.with(it).clear(it)
                    it.setImageResource(R.mipmap.ic_head)
                }
            }
            // The name goes to R.id.title, and a null item leaves the whole row unchanged.
            holder?.setText(R.id.title, item.customerName)

        }
    }

}
