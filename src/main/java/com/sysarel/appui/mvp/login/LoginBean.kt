/*
 * Immutable data class of four strings, compared and hashed by value.
 */
package com.sysarel.appui.mvp.login

data class LoginBean(
    val token: String,
    val customerId: String,
    val accId: String,
    val neteaseToken: String
)
