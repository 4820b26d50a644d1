/*
 * Wraps Client's acceptance endpoints for the acceptance screens. Each call sends the stored token
 * through BaseViewModel's launch. The reply's data goes either into a LiveData or to a callback.
 * pushAcceptTrade is the only call that runs with launch's default isShowDialog; all the others
 * pass false.
 */
package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.base.BaseViewModel
import com.sysarel.appui.client.Client
import com.sysarel.appui.model.bean.AcceptanceTradeListBean
import com.sysarel.appui.model.bean.Record
import com.sysarel.library.utils.PreferenceCache

/**
 * The acceptance (承兑) market: the acceptors, a trade with one of them, my acceptance trades and
 * the management page's texts.
 */
class AcceptanceViewModel : BaseViewModel() {

    val tradeListData = MutableLiveData<AcceptanceTradeListBean?>()

    val myTradeListData = MutableLiveData<List<Record>>()

    val managementInfo1 = MutableLiveData<String?>()
    val managementInfo2 = MutableLiveData<String?>()
    val managementInfo3 = MutableLiveData<String?>()
    val managementInfo4 = MutableLiveData<String?>()

    fun getAcceptanceTradeList(pageNum: String) {
        launch({
            // Ten rows a page; pageNum is sent as given.
            Client.create().selectAcceptanceTradeList(PreferenceCache.getToken(), pageNum, "10")
        }, {
            tradeListData.value = it.data
        }, isShowDialog = false)
    }

    fun getAcceptRate(type: Int, success: (String) -> Unit) {
        launch({
            Client.create().selectAcceptRate(PreferenceCache.getToken(), type.toString())
        }, {
            // The callback gets the rate data as text, made with toString.
            success(it.data.toString())
        }, isShowDialog = false)
    }

    /** Sells to (1) or buys from (2) the acceptor customerId; success gets the reply's message. */
    fun pushAcceptTrade(type: Int, customerId: String, num: String, payPass: String, success: (String) -> Unit) {
        launch({
            Client.create().pushAcceptTrade(PreferenceCache.getToken(), type.toString(), customerId, num, payPass)
        }, {
            success(it.msg)
        })
    }

    fun selectMyAcceptTradeList(pageNum: String) {
        launch({
            Client.create().selectMyAcceptTradeList(PreferenceCache.getToken(), pageNum, "20")
        }, {
            // A reply without data publishes an empty list rather than nothing, so observers can
            // clear their rows. Twenty rows a page.
            myTradeListData.value = it.data?.records ?: listOf()
        }, isShowDialog = false)
    }

    /** The four texts are the config values ACCEPT_INFO_1 to ACCEPT_INFO_4. */
    fun getAcceptanceManagementInfo() {
        // Runs four separate requests, one per LiveData, and each fills its own. For example,
        // index 2 asks for ACCEPT_INFO_3 and fills managementInfo3. The replies may arrive in any
        // order.
        listOf(managementInfo1, managementInfo2, managementInfo3, managementInfo4).forEachIndexed { i, info ->
            launch({
                Client.create().selectConfig(PreferenceCache.getToken(), "ACCEPT_INFO_${i + 1}")
            }, {
                info.value = it.data?.toString()
            }, isShowDialog = false)
        }
    }
}
