package com.sysarel.appui.model.bean

/**
 * A product attribute (such as colour) and the values to pick from.
 */
data class SpecificationBean(
    val attrName: String,
    val vals: List<ValBean>?
)
