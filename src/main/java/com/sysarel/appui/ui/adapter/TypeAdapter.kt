/*
 * Shows each TypeBean as an icon, loaded with loadPNG from its img value, and a name label.
 */
package com.sysarel.appui.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.loadPNG

class TypeAdapter(layoutId: Int, data: MutableList<TypeBean>) :
    BaseQuickAdapter<TypeBean, BaseViewHolder>(layoutId, data) {

    /**
     * The item parameter is non-null, so Kotlin checks it on entry and throws if the base adapter
     * passes a null entry.
     */
    override fun convert(helper: BaseViewHolder, item: TypeBean) {
        helper.itemView.findViewById<ImageView>(R.id.iv_type).loadPNG( item.img)
        helper.itemView.findViewById<TextView>(R.id.tv_type_name).text = item.name
    }
}
