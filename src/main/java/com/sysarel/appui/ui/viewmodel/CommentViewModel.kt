/*
 * Requests rule texts and paged finance lists, each with the current token. The data of each reply
 * is published on its own LiveData. Rule and welfare data are exposed read-only through getters.
 */
package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.client.Client
import com.sysarel.appui.model.bean.FinancialRecord
import com.sysarel.appui.model.bean.WelfareRecord
import com.sysarel.appui.network.entity.RateListBean
import com.sysarel.appui.network.entity.RuleBean
import com.sysarel.library.utils.PreferenceCache

/**
 * Rule texts and the finance lists (wealth management, rates, welfare), beside the profile calls.
 */
class CommentViewModel : CommonViewModel() {
    /**
     * Both getters call Client.create() and read the stored token on every use, so a token that
     * changes later is picked up.
     */
    private val api get() = Client.create()
    private val token get() = PreferenceCache.getToken()

    private val ruleData = MutableLiveData<RuleBean>()

    fun getRuleData(): LiveData<RuleBean> = ruleData

    fun selectRule(type: String) {
        launch({ api.selectRule(token, type) }, { ruleData.value = it.data })
    }

    val financialRecord = MutableLiveData<FinancialRecord>()

    fun getFinancialRecord(pageNum: String) {
        launch({ api.getFinancialRecord(token, pageNum, PAGE_SIZE) }, { financialRecord.value = it.data })
    }

    val rateList = MutableLiveData<RateListBean>()

    fun getRateList() {
        // Always asks for page 1 with PAGE_SIZE rows.
        launch({ api.selectRateList(token, "1", PAGE_SIZE) }, { rateList.value = it.data })
    }

    private val welfareRecord = MutableLiveData<WelfareRecord>()

    fun getWelfareRecord(): LiveData<WelfareRecord> = welfareRecord

    /**
     * Shares its name with the getter. Called with a page number it sends a request; called
     * without one it returns the LiveData.
     */
    fun getWelfareRecord(pageNum: String) {
        launch({ api.getWelfareRecord(token, pageNum, PAGE_SIZE) }, { welfareRecord.value = it.data })
    }

    companion object {
        const val PAGE_SIZE = "20"
    }
}
