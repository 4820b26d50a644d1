/*
 * Declares the one callback through which ConfigDataPresenter delivers a ConfigDataBean.
 */
package com.sysarel.appui.mvp

class ConfigDataContract {
    interface IView {
        fun onConfigData(bean: ConfigDataBean)
    }
}
