package com.sysarel.appui.model.bean

/** One page of goods. */
data class GoodListBean(val data: List<GoodBean>?)
