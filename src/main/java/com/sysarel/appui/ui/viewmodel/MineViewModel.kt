/*
 * Wraps the account area's server requests as LiveData. Each public method hands one
 * requestService call and a result callback to the inherited launch, and the callback writes into
 * the LiveData field declared just above it. Some fields hold the whole BaseBean response, while
 * others keep only its data payload, so their observers receive null whenever that payload is
 * null. A few fields are written by more than one method, and the request that completes last
 * decides what observers see. The nested classes describe payload shapes; MyTeamBean, PartnerBean
 * and MyPartnerBean are the payloads of the team and partner responses.
 */
package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.model.bean.AgentBean
import com.sysarel.appui.model.bean.AssetRecordBean
import com.sysarel.appui.model.bean.CollectionInfoBean
import com.sysarel.appui.model.bean.FeedbackRecordBean
import com.sysarel.appui.model.bean.FeedbackRecordData
import com.sysarel.appui.model.bean.TeamBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.network.entity.AreaBean
import com.sysarel.appui.network.entity.HelpData
import com.sysarel.appui.network.entity.NodeApplyBean
import com.sysarel.appui.network.entity.NodeBean
import com.sysarel.appui.network.entity.PayWayBean
import com.sysarel.appui.network.entity.RuleBean

/**
 * Takes launch and requestService from CommonViewModel; apart from the LiveData fields, the class
 * keeps no state of its own.
 */
class MineViewModel : CommonViewModel() {

    val nodeListData = MutableLiveData<List<NodeBean>>()
    fun selectNodeList() {
        // The first lambda performs the request and the second receives its response; only data is
        // kept, so a response without data posts null here.
        launch(
            { requestService.fetchNodeList() },
            { nodeListData.value = it.data })
    }


    /**
     * Holds the full BaseBean rather than its payload, so observers get the response wrapper and
     * not just the data inside it.
     */
    val modifyUserInfoResult = MutableLiveData<BaseBean<Any>>()

    //修改用户信息
    fun modifyUserInfo(map: Map<String, String>) {

        launch(
            { requestService.fetchModifyUserInfo(map) },
            { modifyUserInfoResult.value = it })
    }


    val interestMoneyData = MutableLiveData<BaseBean<Any>>()

    //领取利息
    fun selectInterestMoney() {

        launch({ requestService.fetchInterestMoney() }, { interestMoneyData.value = it })
    }


    val ruleData = MutableLiveData<RuleBean>()

    //规则
    fun selectRule(type: String) {
        // Every call writes to the same ruleData whatever its type argument, so a screen asking
        // for two types sees only the response that arrives last.
        launch({ requestService.fetchRule(type) }, { ruleData.value = it.data })
    }


    val applyNodeData = MutableLiveData<BaseBean<NodeApplyBean>>()

    //申请节点
    fun applyNode(id: String, pwd: String) {
        // The whole response is published, so the NodeApplyBean payload reaches observers together
        // with its wrapper.
        launch({ requestService.fetchApplyNode(id, pwd) }, { applyNodeData.value = it })
    }

    val authTruenameData = MutableLiveData<BaseBean<Any>>()

    //实名认证
    fun authTruename(
        realName: String, idNumber: String,
        cardName: String, cardNum: String, cardAddress: String
    ) {
        // The five identity and card arguments are forwarded unchanged and in this order; nothing
        // is checked here, so empty strings reach the request as they are.
        launch({
            requestService.fetchAuthTruename(realName, idNumber, cardName, cardNum, cardAddress)
        }, { authTruenameData.value = it })
    }


    val payWayListData = MutableLiveData<List<PayWayBean>>()

    //获取收款方式
    fun getPayWayData() {
        // Keeps only the payload list, which is null when the response carries no data.
        launch({ requestService.fetchPayWayData() }, { payWayListData.value = it.data })

    }


    //获取帮助列表
    val helpListData = MutableLiveData<HelpData>()
    fun getHelpList() {
        launch({ requestService.fetchHelpList() }, { helpListData.value = it.data })
    }

    val pushPayWayData = MutableLiveData<BaseBean<Any>>()

    //同步收款方式
    fun pushPayWay(map: HashMap<String, String>) {
        launch({ requestService.fetchPushPayWay(map) }, { pushPayWayData.value = it })

    }


    val teamData = MutableLiveData<BaseBean<MyTeamBean>>()

    //我的团队
    fun getMyTeamData() {
        launch({ requestService.fetchMyTeamData() }, { teamData.value = it })
    }

    val teamMemberData = MutableLiveData<BaseBean<PageData<TeamBean>>>()

    //团队人员列表
    fun getTeamList(pageNum: Int, type: Int) {
        // Each page replaces the previous value instead of adding to it, so a list screen must
        // join pages itself; pageNum and type are passed through unchecked.
        launch({ requestService.fetchTeamList(pageNum, type) }, { teamMemberData.value = it })
    }

    val assetRecordsData = MutableLiveData<BaseBean<PageData<AssetRecordBean>>>()

    //资产明细列表
    fun getAssetRecordsList(id: String, pageNum: Int) {
        // Like the team list, each page of asset records overwrites assetRecordsData rather than
        // accumulating.
        launch(
            { requestService.fetchAssetRecordsList(id, pageNum) },
            { assetRecordsData.value = it })
    }


    val feedbackResult = MutableLiveData<BaseBean<Any>>()

    //提交反馈
    fun addFeedback(content: String, type: Int, url: String) {
        launch(
            { requestService.fetchAddFeedback(content, type, url) },
            { feedbackResult.value = it })
    }

    val feedbackRecordData = MutableLiveData<List<FeedbackRecordBean>>()

    //反馈历史
    fun getFeedbackRegords(pageNum: Int) {
        launch({ requestService.fetchFeedbackRegords(pageNum) }, {
            // Maps a missing payload or missing records to an empty list, so unlike the other list
            // fields this one is never set to null; for example, a response whose data is null
            // yields an empty list.
            feedbackRecordData.value = it.data?.records ?: ArrayList()
        })
    }

    val agentInfoData = MutableLiveData<BaseBean<AgentBean>>()

    //获取代理信息
    fun getAgentInfoData() {
        launch({ requestService.fetchAgentInfoData() }, { agentInfoData.value = it })
    }

    val cashResult = MutableLiveData<BaseBean<Any>>()

    //提交提现
    fun pushCash(num: String, pwd: String) {
        launch({ requestService.fetchPushCash(num, pwd) }, { cashResult.value = it })
    }

    /**
     * Shared by exchange and exchangeCode: observers cannot tell which of the two produced a
     * value, and when both are in flight the later completion wins.
     */
    val exchangeRresult = MutableLiveData<BaseBean<Any>>()

    /**
     * 兑换
     * @param num    兑换数量
     * @param phone  手机号
     * @param pwd    交易密码
     */
    fun exchange(type: Int, num: String, phone: String, pwd: String) {
        launch(
            { requestService.fetchExchange(type, num, phone, pwd) },
            { exchangeRresult.value = it })
    }

    /**
     * 兑换
     * @param num    兑换数量
     * @param pwd    交易密码
     */
    fun exchangeCode(type: Int, num: String, code: String, pwd: String) {
        // Same flow as exchange, but sends code in place of phone and posts to the same
        // exchangeRresult.
        launch(
            { requestService.fetchExchangeCode(type, num, code, pwd) },
            { exchangeRresult.value = it })
    }

    /**
     * Written by both getCollectionInfo overloads, keeping only the data payload.
     */
    val collectionInfoData = MutableLiveData<CollectionInfoBean>()

    //获取当前收款方式
    fun getCollectionInfo() {
        launch(
            { requestService.fetchCollectionInfo() },
            { collectionInfoData.value = it.data })
    }

    //获取当前收款方式
    fun getCollectionInfo(address: String) {
        // Looks the collection info up by address; its result replaces whatever the no-argument
        // overload posted, and the reverse also holds.
        launch(
            { requestService.fetchCollectionInfoByAddress(address) },
            { collectionInfoData.value = it.data })
    }

    val saveCollectionData = MutableLiveData<BaseBean<Any>>()

    //保存收款方式
    fun saveCollectionStyle(selStr: String, collectionRatio: String, ratio: String) {
        launch(
            { requestService.fetchSaveCollectionStyle(selStr, collectionRatio, ratio) },
            { saveCollectionData.value = it })
    }


    /**
     * String fields default to empty but accept null; the Int fields have no defaults, so every
     * construction must supply them.
     */
    data class CoinBean(
        var autoId: String? = "",
        var blockName: String? = "",
        var chinaName: String? = "",
        var coinName: String? = "",
        var coinNum: Int,
        var coinOrder: Int,
        var dayChange: Int,
        var dayVolume: Int,
        var flagIn: Int,
        var flagOut: Int,
        var info: String? = "",
        var logo: String? = "",
        var rmbPrice: Int,
        var usdtPrice: Int
    )


    /**
     * Payload type of teamData. The String fields default to empty and allow null, while every Int
     * and Float field must be given to the constructor.
     */
    data class MyTeamBean(

        var agentAreaName: String? = "",
        var agentId: String? = "",
        var agentName: String? = "",
        var agentPower: Int,
        var agentStar: Int,
        var anchorId: String? = "",
        var anchorName: String? = "",
        var anchorStar: Int,
        var areaId: String? = "",
        var customerHead: String? = "",
        var customerId: String? ="",
        var customerName: String? = "",
        var customerPhone: String? ="",
        var levelId: String? ="",
        var levelName: String? = "",
        var levelStar: Int,
        var minPower: Float,
        var minTeamAuthNum: Int,
        var salfAuthNum: Int,
        var salfNum: Int,
        var salfPower: Float,
        var teamAuthNum: Int,
        var teamNum: Int,
        var teamPower: Float
    )


    val payUrlData = MutableLiveData<BaseBean<Any>>()

    //获取充值链接
    fun getPayUrl() {
        launch(
            { requestService.fetchPayUrl() },
            { payUrlData.value = it })
    }


    /**
     * Set by both presentBeforeAuth and getAuthNum, each storing its response's Int payload;
     * whichever finishes last wins, and a null payload posts null.
     */
    val beforeAuthData = MutableLiveData<Int>()

    //获取认证状态
    fun presentBeforeAuth() {
        launch(
            { requestService.fetchPresentBeforeAuth() },
            { beforeAuthData.value = it.data })
    }

    //获取认证状态
    fun getAuthNum() {
        launch(
            { requestService.fetchAuthNum() },
            { beforeAuthData.value = it.data })
    }


    /**
     * Typed Any, so observers receive whatever the data payload is, possibly null, and must cast
     * it themselves.
     */
    val pushAuthResult = MutableLiveData<Any>()

    //提交认证
    fun presentPushAuth(trueName: String, customerCard: String, status: Int, result: String) {
        launch(
            { requestService.fetchPresentPushAuth(trueName, customerCard, status, result) },
            { pushAuthResult.value = it.data })
    }


    /**
     * Provinces, cities and areas each have their own field, so loading one level leaves the other
     * two lists intact.
     */
    val provincesData = MutableLiveData<List<AreaBean>>()

    //获取省市区
    fun getProvinceList(id: Int) {
        launch(
            { requestService.fetchProvinceList(id) },
            { provincesData.value = it.data })
    }

    val citiesData = MutableLiveData<List<AreaBean>>()

    //获取省市区
    fun getCityList(id: Int) {
        launch(
            { requestService.fetchCityList(id) },
            { citiesData.value = it.data })
    }

    val areaData = MutableLiveData<List<AreaBean>>()

    //获取省市区
    fun getAreaList(id: Int) {
        launch(
            { requestService.fetchAreaList(id) },
            { areaData.value = it.data })
    }

    val putProvinceCityData = MutableLiveData<BaseBean<Any>>()

    //提交省市区
    fun putCityData(provinceId: Int, citiesId: Int, areaId: Int) {
        // Sends the three chosen ids in province, city, area order and publishes the whole
        // response.
        launch(
            { requestService.fetchPutCityData(provinceId, citiesId, areaId) },
            { putProvinceCityData.value = it })
    }

    val myPartnerData = MutableLiveData<BaseBean<MyPartnerBean>>()

    //我的合伙人
    fun getCurrentPartner() {
        launch(
            { requestService.fetchCurrentPartner() },
            { myPartnerData.value = it })
    }

    /**
     * Keeps the whole response, so the partner list arrives inside its BaseBean wrapper.
     */
    val partnerListData = MutableLiveData<BaseBean<List<PartnerBean>>>()

    //合伙人列表
    fun getPartnerList() {
        launch(
            { requestService.fetchPartnerList() },
            { partnerListData.value = it })
    }

    val upgradePartnerResult = MutableLiveData<BaseBean<Any>>()

    /**
     * Forwards agentId, areaId and payPass unchanged and posts the full response to
     * upgradePartnerResult.
     */
    fun upgradePartner(agentId: String, areaId: Int, payPass: String) {
        launch(
            { requestService.fetchUpgradePartner(agentId, areaId, payPass) },
            { upgradePartnerResult.value = it })
    }
    /**
     * Element type of partnerListData. Every property is a required non-null val, unlike the
     * nullable String fields of MyPartnerBean.
     */
    data class PartnerBean(
        val agentId: String,
        val agentName: String,
        val agentPrice: Float,
        val agentStar: Int,
        val allTradeRate: Float,
        val areaTradeRate: Float,
        val createTime: String,
        val createUser: String,
        val delFlag: Int,
        val params: Params,
        val powerRate: Float,
        val remark: String,
        val searchValue: String,
        val updateTime: String,
        val updateUser: String,
        val version: Int
    )

    /**
     * Type of PartnerBean.params; it declares no properties.
     */
    class Params()

    /**
     * Payload type of myPartnerData. Its String fields are nullable without defaults, and its
     * numeric fields are required.
     */
    data class MyPartnerBean(
        val agentAreaName: String?,
        val agentName: String?,
        val agentStar: Int,
        val allTradeRate: Float,
        val areaId: String?,
        val areaTradeRate: Float,
        val customerId: String?,
        val powerRate: Float
    )

}
