/*
 * Always inflates item_all_classify_child, and convert only loads the logo image through
 * ImageLoaderUtil with a fixed path argument. No field of the bound GoodBean is read.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.utils.ImageLoaderUtil

class AllClassifyChildAdapter(data: List<GoodBean>) :
    BaseQuickAdapter<GoodBean, BaseViewHolder>(
        R.layout.item_all_classify_child,
        data
    ) {
    override fun convert(helper: BaseViewHolder, goodBean: GoodBean?) {
        ImageLoaderUtil.getInstance()
            .loadGoodsImage(mContext, "", helper.itemView.findViewById(R.id.iv_product_logo))
    }
}
