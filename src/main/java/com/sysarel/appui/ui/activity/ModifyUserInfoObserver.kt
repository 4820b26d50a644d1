/*
 * Toasts the msg of each observed BaseBean, skipping a null bean or a null msg, and one shared
 * object serves every registration.
 */
package com.sysarel.appui.ui.activity

import androidx.lifecycle.Observer

import com.sysarel.appui.kotlinutil.toast
import com.sysarel.appui.mvp.BaseBean

object ModifyUserInfoObserver : Observer<BaseBean<Any>> {

    override fun onChanged(bean: BaseBean<Any>?) {

        bean?.let {
            it.msg?.let {
                toast(it)
            }
        }
    }
}
