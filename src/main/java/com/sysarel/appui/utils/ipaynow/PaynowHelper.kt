package com.sysarel.appui.utils.ipaynow

import android.content.Context
import com.ipaynow.plugin.api.IpaynowPlugin
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.sysarel.appui.model.bean.PayOrderBean

/**
 * Pays an order through iPayNow; the outcome goes to the callback until destroy.
 */
class PaynowHelper(context: Context?, private val callback: ReceivePayResult) {

    init {
        context?.let { IpaynowPlugin.getInstance().init(it) }
    }

    fun payOrder(bean: PayOrderBean) {
        IpaynowPlugin.getInstance().setCallResultReceiver(callback).pay(bean.preSign)
    }

    fun destroy() {
        IpaynowPlugin.getInstance().setCallResultReceiver(null)
    }
}
