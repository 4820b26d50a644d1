/*
 * Each method is a suspend wrapper that makes one api call and returns that call's result
 * unchanged, so callers must run it inside a coroutine and handle the reply type the call
 * declares. The class keeps no state of its own: api and token are getters with no backing field,
 * and requestService is the one instance declared here at top level. Paging arguments pass
 * straight through, with pageNum chosen by the caller.
 */
package com.sysarel.appui.ui.viewmodel

import com.sysarel.appui.client.Client
import com.sysarel.library.utils.PreferenceCache

/** The requests of MineViewModel. */
val requestService = RequestService()

/**
 * Each fetch reads the current token when it runs; lists are asked for 20 at a time.
 */
class RequestService {
    // This is a getter, not a stored value: Client.create() runs again on every access, so each
    // fetch gets the api at the moment it runs.
    private val api get() = Client.create()
    // This is also a getter, so a token changed in PreferenceCache is seen by the next fetch
    // without recreating this object.
    private val token get() = PreferenceCache.getToken()

    suspend fun fetchNodeList() = api.getNodeList(token)

    // Sends no token of its own, so the caller must put whatever the server needs into map;
    // fetchPushPayWay works the same way.
    suspend fun fetchModifyUserInfo(map: Map<String, String>) = api.modifyUserInfo(map)

    suspend fun fetchInterestMoney() = api.getInterestMoney(token)

    suspend fun fetchRule(type: String) = api.selectRule(token, type)

    suspend fun fetchApplyNode(id: String, pwd: String) = api.applyNode(token, id, pwd)

    suspend fun fetchAuthTruename(realName: String, idNumber: String, cardName: String, cardNum: String, cardAddress: String) =
        api.authTrueName(token, realName, idNumber, cardName, cardNum, cardAddress)

    suspend fun fetchPayWayData() = api.getPayWayData(token)

    suspend fun fetchHelpList() = api.getHelpList(token)

    suspend fun fetchPushPayWay(map: HashMap<String, String>) = api.pushPayWay(map)

    suspend fun fetchMyTeamData() = api.getMyTeamData(token)

    suspend fun fetchTeamList(pageNum: Int, type: Int) = api.getTeamList(token, pageNum, 20, type)

    suspend fun fetchAssetRecordsList(id: String, pageNum: Int) = api.getAssetRrecords(token, id, pageNum, 20)

    // type goes out as its decimal string, so 2 is sent as "2".
    suspend fun fetchAddFeedback(content: String, type: Int, url: String) = api.addFeedback(token, content, type.toString(), url)

    suspend fun fetchFeedbackRegords(pageNum: Int) = api.getFeedbackRecords(token, pageNum, 20)

    suspend fun fetchAgentInfoData() = api.getAgentInfoData(token)

    suspend fun fetchPushCash(num: String, pwd: String) = api.pushCash(token, num, pwd)

    suspend fun fetchExchange(type: Int, num: String, phone: String, pwd: String) = api.exchange(token, type, num, phone, pwd)

    suspend fun fetchExchangeCode(type: Int, num: String, code: String, pwd: String) = api.exchangeCode(token, type, num, code, pwd)

    suspend fun fetchCollectionInfo() = api.selBusinessCollection(token)

    suspend fun fetchCollectionInfoByAddress(address: String) = api.selBusinessCollectionByCode(token, address)

    suspend fun fetchSaveCollectionStyle(selStr: String, collectionRatio: String, ratio: String) =
        api.upBusinessCollection(token, selStr, collectionRatio, ratio)

    suspend fun fetchPayUrl() = api.getPayUrl(token)

    suspend fun fetchPresentBeforeAuth() = api.beforeAuth(token)

    // These two go through the top-level getAuthNumRequest and presentPushAuthRequest rather than
    // api, so they follow whatever those functions do with the token.
    suspend fun fetchAuthNum() = getAuthNumRequest()

    suspend fun fetchPresentPushAuth(trueName: String, customerCard: String, status: Int, result: String) =
        presentPushAuthRequest(trueName, customerCard, status, result)

    // The province, city and area fetches make the same getAreaList call with no token; only the
    // id the caller passes tells them apart.
    suspend fun fetchProvinceList(id: Int) = api.getAreaList(id)

    suspend fun fetchCityList(id: Int) = api.getAreaList(id)

    suspend fun fetchAreaList(id: Int) = api.getAreaList(id)

    suspend fun fetchPutCityData(provinceId: Int, cityId: Int, areaId: Int) = api.putCityArea(token, provinceId, cityId, areaId)

    suspend fun fetchCurrentPartner() = api.getCurrentPartner(token)

    suspend fun fetchPartnerList() = api.getPartnerList(token)

    suspend fun fetchUpgradePartner(agentId: String, areaId: Int, payPass: String) = api.upgradePartner(token, agentId, areaId, payPass)
}
