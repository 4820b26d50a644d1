package com.sysarel.appui.network.entity

/**
 * A rule text, in HTML.
 */
data class RuleBean(
    val ruleContext: String
)
