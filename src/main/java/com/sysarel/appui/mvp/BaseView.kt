package com.sysarel.appui.mvp

/**
 * The view side of a presenter's request: a loading state while it runs and onFailure when it fails.
 */
interface BaseView {
    fun showLoading()

    fun hideLoading()

    fun onFailure()
}
