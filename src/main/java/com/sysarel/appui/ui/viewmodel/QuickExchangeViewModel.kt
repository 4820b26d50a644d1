package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.client.Client
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.library.utils.PreferenceCache

/**
 * The quick exchange 萌星 → MXB, with DealViewModel's fund info for the balance and the rate.
 */
class QuickExchangeViewModel : DealViewModel() {

    val convertStarResult = MutableLiveData<BaseBean<Any>>()

    fun converStarToXMB(num: Float, payPass: String) {
        launch(block = {
            Client.create().converStarToXMB(PreferenceCache.getToken(), num, payPass)
        }, success = {
            convertStarResult.value = it
        })
    }
}
