/*
 * Loads a configuration entry by key and passes any non-null data to the view.
 */
package com.sysarel.appui.mvp

import com.sysarel.appui.client.Client
import com.sysarel.appui.client.http

class ConfigDataPresenter(view: ConfigDataContract.IView) {
    val view = view

    fun getConfigData(keyValue: String) {
        // The label this@ConfigDataPresenter is needed because apply makes this refer to the bean.
        http(Client.create().getConfigData(keyValue)) { onSuccess { it.data?.apply { this@ConfigDataPresenter.view.onConfigData(this) } } }
    }
}
