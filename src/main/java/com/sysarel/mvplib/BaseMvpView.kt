package com.sysarel.mvplib

/**
 * What an MVP view hears while a tagged request runs, and when it fails.
 */
interface BaseMvpView {
    fun showLoading(tag: String?)
    fun hideLoading(tag: String?)
    fun onErrorMsg(tag: String?, msg: String?)
}
