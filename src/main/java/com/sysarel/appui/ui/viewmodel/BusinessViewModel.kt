package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.client.Client
import com.sysarel.appui.model.bean.BusinessBean
import com.sysarel.appui.model.bean.BusinessTypeBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.library.utils.PreferenceCache

/**
 * The merchant's requests: my goods, publishing, the offline merchant application, my merchant and
 * the merchant search.
 */
class BusinessViewModel : CommonViewModel() {

    private val applyShopResult = MutableLiveData<BaseBean<Any>>()
    private val businessTypeData = MutableLiveData<List<BusinessTypeBean>>()

    fun getApplyShopResult(): LiveData<BaseBean<Any>> = applyShopResult

    fun getBusinessTypeData(): LiveData<List<BusinessTypeBean>> = businessTypeData

    fun getBussinessTypes() {
        launch({ Client.create().getBussinessTypes(PreferenceCache.getToken()) },
            { businessTypeData.value = it.data }, isShowDialog = false)
    }

    fun applyShop(map: HashMap<String, String?>) {
        launch({ Client.create().applyShop(filled(map)) }, { applyShopResult.value = it })
    }

    val myBusinessDetailData = MutableLiveData<BusinessBean?>()

    fun getMyBusinessDetail() {
        launch({ Client.create().getMyBusinessDetail(PreferenceCache.getToken()) },
            { myBusinessDetailData.value = it.data })
    }

    /** The result of a delete and of putting on or taking off sale: either changes my goods list. */
    val delGoodsResult = MutableLiveData<BaseBean<Any>>()

    fun delGood(id: String) {
        launch({ Client.create().delGoods(PreferenceCache.getToken(), id) }, { delGoodsResult.value = it })
    }

    fun upGood(id: String, releaseStatus: String) {
        launch({ Client.create().upGoods(PreferenceCache.getToken(), id, releaseStatus) },
            { delGoodsResult.value = it })
    }

    val pushGoodResult = MutableLiveData<BaseBean<Any>>()

    fun pushGood(map: HashMap<String, String?>) {
        launch({ Client.create().pushGood(filled(map)) }, { pushGoodResult.value = it })
    }

    fun editGood(map: HashMap<String, String?>) {
        launch({ Client.create().editGood(filled(map)) }, { pushGoodResult.value = it })
    }

    val bussinessListData = MutableLiveData<List<BusinessBean>?>()

    /** businessType "0" and an empty name match every merchant; 20 merchants a page. */
    fun getBusinessList(businessType: String, businessName: String, pageNum: Int) {
        launch({
            Client.create().getOfflineBusinessList(PreferenceCache.getToken(), businessType, "", "",
                businessName, pageNum, 20)
        }, { bussinessListData.value = it.data })
    }

    /** The form without its unset keys, as the form-encoded requests take it. */
    private fun filled(map: HashMap<String, String?>): Map<String, String> {
        val form = HashMap<String, String>()
        map.forEach { (key, value) -> if (value != null) form[key] = value }
        return form
    }
}
