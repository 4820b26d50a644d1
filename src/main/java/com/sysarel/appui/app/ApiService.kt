package com.sysarel.appui.app

import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.contract.MyCoinBean
import com.sysarel.appui.model.bean.AcceptanceRecordTradeListBean
import com.sysarel.appui.model.bean.AcceptanceTradeListBean
import com.sysarel.appui.model.bean.AddressBean
import com.sysarel.appui.model.bean.AgentBean
import com.sysarel.appui.model.bean.AppVersionBean
import com.sysarel.appui.model.bean.AssetRecordBean
import com.sysarel.appui.model.bean.AuctionDetailBean
import com.sysarel.appui.model.bean.BusinessBean
import com.sysarel.appui.model.bean.BusinessTypeBean
import com.sysarel.appui.model.bean.CollectionInfoBean
import com.sysarel.appui.model.bean.CommentRecord
import com.sysarel.appui.model.bean.CreateOrderBean
import com.sysarel.appui.model.bean.ExchangeTradeListBean
import com.sysarel.appui.model.bean.FeedbackRecordData
import com.sysarel.appui.model.bean.FeedbackTypeBean
import com.sysarel.appui.model.bean.FinancialRecord
import com.sysarel.appui.model.bean.GoodBean
import com.sysarel.appui.model.bean.GoodCarBean
import com.sysarel.appui.model.bean.MyAccountBean
import com.sysarel.appui.model.bean.OrderBean
import com.sysarel.appui.model.bean.OrderDetailsBean
import com.sysarel.appui.model.bean.PayOrderBean
import com.sysarel.appui.model.bean.SpecificationBean
import com.sysarel.appui.model.bean.TeamBean
import com.sysarel.appui.model.bean.TradeRecordBean
import com.sysarel.appui.model.bean.TradeRecordDetailBean
import com.sysarel.appui.model.bean.WelfareRecord
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvp.BaseListBean
import com.sysarel.appui.mvp.ConfigDataBean
import com.sysarel.appui.mvp.GoodClassify
import com.sysarel.appui.mvp.HomeBean
import com.sysarel.appui.mvp.HomeData
import com.sysarel.appui.mvp.HomeInterestBean
import com.sysarel.appui.mvp.LogiticsBeanData
import com.sysarel.appui.mvp.News
import com.sysarel.appui.mvp.WorksBean
import com.sysarel.appui.mvp.auction.AuctionOrderBeanData
import com.sysarel.appui.mvp.auction.AuctionRecordData
import com.sysarel.appui.mvp.auction.MyAuctionRecordData
import com.sysarel.appui.mvp.goods.ShopDetailBean
import com.sysarel.appui.mvp.login.LiveEnterRoomBean
import com.sysarel.appui.mvp.login.LoginBean
import com.sysarel.appui.mvp.mine.CashRecordBean
import com.sysarel.appui.mvp.mine.CheckApplyShopBean
import com.sysarel.appui.mvp.mine.CollctGoodData
import com.sysarel.appui.mvp.mine.ExchangeRecordBeanData
import com.sysarel.appui.mvp.mine.JiangJinBean
import com.sysarel.appui.mvp.mine.MoneyRecordBeanData
import com.sysarel.appui.mvp.mine.NoticeBean
import com.sysarel.appui.mvp.mine.ProfitListData
import com.sysarel.appui.network.entity.ActiveRecordData
import com.sysarel.appui.network.entity.AreaBean
import com.sysarel.appui.network.entity.BannerBean
import com.sysarel.appui.network.entity.CoinAssetBean
import com.sysarel.appui.network.entity.CoinBuyBean
import com.sysarel.appui.network.entity.DrawListBean
import com.sysarel.appui.network.entity.HelpData
import com.sysarel.appui.network.entity.NodeApplyBean
import com.sysarel.appui.network.entity.NodeBean
import com.sysarel.appui.network.entity.PayWayBean
import com.sysarel.appui.network.entity.PhoneBillBean
import com.sysarel.appui.network.entity.ProfitDetailBean
import com.sysarel.appui.network.entity.ProfitGroupBean
import com.sysarel.appui.network.entity.RankChampionData
import com.sysarel.appui.network.entity.RankListBean
import com.sysarel.appui.network.entity.RateListBean
import com.sysarel.appui.network.entity.ReChargeBillBean
import com.sysarel.appui.network.entity.RuleBean
import com.sysarel.appui.network.entity.RushFinancBean
import com.sysarel.appui.network.entity.ShootVideoBean
import com.sysarel.appui.network.entity.UserBean
import com.sysarel.appui.ui.viewmodel.DealViewModel
import com.sysarel.appui.ui.viewmodel.MessageViewModel
import com.sysarel.appui.ui.viewmodel.MineViewModel
import com.sysarel.appui.ui.viewmodel.TaskViewModel
import com.sysarel.pangke.mvp.CoinInAddressBean
import com.sysarel.pangke.mvp.CoinOutData

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {
	/**
	 * 激活资金
	 */
	@FormUrlEncoded
	@POST("/api/customer/activateMoney")
	suspend fun activateMoney(@Field("token") token: String, @Field("activateNum") activateNum: String, @Field("payPass") payPass: String): BaseBean<Any>

	/**
	 * 添加拍卖商品
	 */
	@POST("api/auction/addAuction")
	fun addAuction(
		@Query("token") token: String, @Query("id") id: String, @Query("count") count: Int
	): Observable<BaseBean<Any>>

	/**
	 * 添加购物车商品
	 */
	@POST("api/car/addCar")
	fun addCar(
		@Query("token") token: String,
		@Query("id") id: String,
		@Query("shopId") shopId: String,
		@Query("productNum") productNum: Int,
		@Query("symbol") symbol: String
	): Observable<BaseBean<Int>>

	/**
	 * 添加收藏
	 */
	@POST("api/mall/addCollection")
	fun addCollection(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<Int>>

	/**
	 * 新增我的反馈
	 * feedbackContext
	 * feedbackType 问题分类字典
	 */
	@FormUrlEncoded
	@POST("api/customer/pushFeedBack")
	suspend fun addFeedback(
		@Field("token") token: String,
		@Field("feedbackContext") feedbackContext: String,
		@Field("feedbackType") feedbackType: String,
		@Field("feedbackUrl") feedbackUrl: String
	): BaseBean<Any>

	/**
	 * 申诉自己的委托
	 */
	@FormUrlEncoded
	@POST("/api/trade/appealMyTrade")
	suspend fun appealTrade(@Field("token") token: String, @Field("id") id: String): BaseBean<Any>

	/**
	 * 申请代理
	 * type	整型		Y	申请类型1县级代理2市级代理3省级代理4城市联合创始人
	 * provinceId	字符串		Y	省区域ID
	 * provinceName	字符串		Y	省名称
	 * cityId	字符串		Y	城市区域ID
	 * cityName	字符串		Y	城市名称
	 * areaId	字符串		Y	区 县ID
	 * areaName	字符串		Y	区 县名称
	 * address	字符串		Y	详细地址
	 */
	@FormUrlEncoded
	@POST("api/agent/insAgent")
	suspend fun applyAgent(
		@Field("token") token: String,
		@Field("type") type: Int,
		@Field("provinceId") provinceId: String,
		@Field("provinceName") provinceName: String,
		@Field("cityId") cityId: String,
		@Field("cityName") cityName: String,
		@Field("areaId") areaId: String,
		@Field("areaName") areaName: String,
		@Field("address") address: String
	): BaseBean<Any>

	/**
	 * 申请节点
	 */
	@FormUrlEncoded
	@POST("/api/customer/applyNode")
	suspend fun applyNode(
		@Field("token") token: String,
		@Field("nodeLevelId") id: String,
		@Field("payPass") pwd: String,
	): BaseBean<NodeApplyBean>


	/**
	 * 新增线下商户
	 * businessName	字符串		是	商户名
	businessType	整型		是	商户类型
	address	字符串		是	商户地址
	cutOff	字符串		是	返点比
	deposit	字符串		是	押金
	businessPhone	字符串		是	商户电话
	province	字符串		是	省
	city	字符串		是	市
	area	字符串		是	区县
	collectionType	整型		是	默认0
	 */
	@FormUrlEncoded
	@POST("api/offlineBusiness/insOfflineBusiness")
	suspend fun applyShop(
		@FieldMap map: Map<String, String>
	): BaseBean<Any>

	/**
	 * 实名认证
	 */
	@FormUrlEncoded
	@POST("/api/user/autonymUser")
	suspend fun authTrueName(
		@Field("token") token: String,
		@Field("trueName") realName: String,
		@Field("userCard") userCard: String,
		@Field("bankInfo") bankInfo: String,
		@Field("bankCard") bankCard: String,
		@Field("bankAddress") bankAddress: String
	): BaseBean<Any>

	/**
	 * 认证前请求
	 */
	@FormUrlEncoded
	@POST("/api/customer/beforeAuth")
	suspend fun beforeAuth(@Field("token") token: String): BaseBean<Int>

	/**
	 * 购买手套
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/customer/pushGlove")
	suspend fun buyGlove(
		@Field("token") token: String,
		@Field("gloveId") gloveId: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>


	/**
	 * 取消用户委托
	 */
	@FormUrlEncoded
	@POST("/api/trade/cancleMyTrade")
	suspend fun cancleTrade(@Field("token") token: String, @Field("id") id: String): BaseBean<Any>

	/**
	 * 提现
	 */
	@POST("api/home/selectCashList")
	fun cashRecord(
		@Query("token") token: String, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int
	): Observable<BaseBean<CoinOutData>>

	@POST("api/shop/checkApplyStatus")
	fun checkApplyStatus(@Query("token") token: String): Observable<BaseBean<CheckApplyShopBean>>

	/**
	 * 提币
	 */
	@FormUrlEncoded
	@POST("api/home/pushCashCoin")
	fun coinOut(
		@Field("token") token: String,
		@Field("coinName") coinName: String,
		@Field("coinAddress") address: String,
		@Field("coinNum") num: String,
		@Field("coinRemark") tag: String,
		@Field("code") code: String,
		@Field("payPass") pwd: String
	): Observable<BaseBean<Any>>

	/**
	 * 评价作品
	 */
	@FormUrlEncoded
	@POST("api/works/pushEvaluate")
	suspend fun comment(
		@Field("token") token: String,
		@Field("sourceId") sourceId: String,
		@Field("sourceType") sourceType: Int,
		@Field("evaluateCentext") evaluateCentext: String
	): BaseBean<Any>


	/**
	 * 确认拍卖订单
	 * !id	字符串				拍卖订单ID
	 */
	@POST("api/auction/confirmOrder")
	fun confirmAuctionOrder(@Query("token") token: String, @Query("id") id: String): BaseBean<OrderBean>

	/**
	 * 收货
	 */
	@FormUrlEncoded
	@POST("api/order/confirmOrder")
	suspend fun confirmOrder(@Field("token") token: String, @Field("id") id: String): BaseBean<Any>

	/**
	 * 转换小马币-传参转换星币
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/customer/pushConvert")
	suspend fun converStarToXMB(
		@Field("token") token: String,
		@Field("convertNum") convertNum: Float,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 兑换
	 * 交易广场
	 * token 令牌
	phone 接收人手机号
	financNum 兑换数量
	payPass 支付密码
	 */
	@FormUrlEncoded
	@POST("/api/home/convertFinanc")
	suspend fun convertFinanc(
		@Field("token") token: String,
		@Field("phone") phone: String,
		@Field("financNum") financNum: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 创建购物车订单
	 * shopId	字符串		Y	商品ID
	 * payPass	字符串		Y	支付密码
	 * addressId	字符串		N	地址ID
	 * remark	字符串		N	备注
	 * deduction	字符串		Y	是否使用星币90抵扣1使用0不使用
	 * collectionStatus	整型		N	提货方式1自提0快递
	 * collectionId	字符串		N	提货地址ID，as_offline_business
	 */
	@POST("api/mall/createCarOrder")
	fun createCarOrder(
		@Query("token") token: String, @Query("ids") ids: String, @Query("addressId") addressId: String
	): Observable<BaseBean<Any>>

	/**
	 * 创建订单
	 * type	整型		Y	地址ID
	 * payPass	字符串		Y	支付密码
	 * addressId	字符串		N	备注
	 * remark	字符串		Y	是否使用星币5抵扣1使用0不使用
	 */
	@FormUrlEncoded
	@POST("api/order/insOrder")
	suspend fun createOrder(
		@Field("token") token: String,
		@Field("goodsId") goodsId: String,
		@Field("addressId") addressId: String,
		@Field("num") num: String,
		@Field("remark") remark: String,
		@Field("deduction") deduction: String,
		@Field("type") type:String = "1"
	): BaseBean<CreateOrderBean>

	/**
	 * 删除地址信息
	 */
	@POST("api/userAddress/delUserAddressById")
	fun delAddress(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<Any>>

	/**
	 * 删除商品
	 */
	@FormUrlEncoded
	@POST("api/goods/delGoods")
	suspend fun delGoods(@Field("token") token: String, @Field("id") id: String): BaseBean<Any>

	/**
	 * 删除购物车
	 * ids	字符串				购物车ID，多个用","号拼接
	 */
	@POST("api/car/delCar")
	fun deleteCar(@Query("token") token: String, @Query("ids") ids: String): Observable<BaseBean<Any>>

	/**
	 * 取消订单
	 */
	@FormUrlEncoded
	@POST("api/order/cancelOrder")
	suspend fun deleteOrder(@Field("token") token: String, @Field("id") id: String): BaseBean<Any>

	/**
	 * 卖家发货
	 * id	字符串		Y	订单ID
	 * expressCode	字符串		Y	快递编码
	 */
	@FormUrlEncoded
	@POST("api/order/deliveryOrder")
	suspend fun deliveryOrder(
		@Field("token") token: String,
		@Field("id") id: String,
		@Field("expressCode") expressCode: String
	): BaseBean<Any>

	/**
	 * 修改商品
	 */
	@FormUrlEncoded
	@POST("api/goods/exitGoods")
	suspend fun editGood(@FieldMap map: Map<String, String>): BaseBean<Any>

	/**
	 * 转账
	 * type	整型		Y	转账类型2币3金额4星币5活跃度
	 * num	字符串		Y	转账数量
	 * phone	字符串		Y	接收人手机号
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/account/transferAccount")
	suspend fun exchange(
		@Field("token") token: String,
		@Field("type") type: Int,
		@Field("num") num: String,
		@Field("phone") phone: String,
		@Field("password") payPass: String
	): BaseBean<Any>

	/**
	 * 线下商家收款码
	 * type	整型		Y	收款类型2币3余额
	 * num	字符串		Y	收款数量
	 * code	字符串		Y	交易凭证
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/businessCollection/businessCollection")
	suspend fun exchangeCode(
		@Field("token") token: String,
		@Field("type") type: Int,
		@Field("num") num: String,
		@Field("code") code: String,
		@Field("password") payPass: String
	): BaseBean<Any>


	/**
	 * 希望兑换手套资产
	token 令牌
	 */
	@FormUrlEncoded
	@POST("api/customer/convertGlove")
	suspend fun exchangeGlove(@Field("token") token: String): BaseBean<Any>

	/**
	 * 查询账户资产信息
	 */
	@FormUrlEncoded
	@POST("api/account/selAccountByUser")
	suspend fun getAccountBean(@Field("token") token: String): BaseBean<MyAccountBean>

	/**
	 * 获取我参与的抽奖记录
	 * type	整型		Y	1活跃度2对应的币种
	id	整型		Y	抽奖ID
	 */
	@FormUrlEncoded
	@POST("api/turn/selectRushRecord")
	suspend fun getActiveRecords(
		@Field("token") token: String, @Field("type") type: Int,
		@Field("pageNum") pageNum: Int,
		@Field("pageSize") pageSize: Int,
	): BaseBean<ActiveRecordData>

	/**
	 * 获取地址列表
	 */
	@POST("api/userAddress/selUserAddressByUser")
	fun getAddressList(@QueryMap map: Map<String, String>): Observable<BaseBean<List<AddressBean>>>

	/**
	 * 查询代理
	 */
	@FormUrlEncoded
	@POST("/api/agent/selAgentByUser")
	suspend fun getAgentInfoData(@Field("token") token: String): BaseBean<AgentBean>


	/**
	 * 查询代理信息
	 */
	@POST("/api/agent/selAgentByUser")
	fun getAgentInfo(@Query("token") token: String): Observable<BaseBean<AgentBean>>

	/**
	 * 查询我的作品的消息列表
	 */
	@POST("api/friend/selectWorkEvaluateList")
	suspend fun getAllMyWorksCommonts(
		@Query("token") token: String, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int
	): BaseBean<PageData<CommentRecord>>

	/**
	 * 获取城市列表，不传递为省级列表，直接传递ID
	 */
	@FormUrlEncoded
	@POST("/api/common/selectAreaList")
	suspend fun getAreaList(@Field("id") id: Int): BaseBean<List<AreaBean>>

	/**
	 * 资产
	 * type	字符串		Y	2币3金额4星币5活跃度
	 */
	@FormUrlEncoded
	@POST("api/customer/selectProfit")
	suspend fun getAssetRrecords(
		@Query("token") token: String, @Field("type") id: String, @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int
	): BaseBean<PageData<AssetRecordBean>>


	/**
	 * 拍卖首页数据
	 */
	@POST("api/auction/selectIndexView")
	fun getAuctionBean(@Query("token") token: String): Observable<BaseBean<HomeBean>>

	/**
	 * 查拍卖商品详情
	 * !id	字符串				拍卖商品ID
	 */
	@POST("api/auction/selectProductDetail")
	fun getAuctionDetainBean(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<AuctionDetailBean>>

	/**
	 * 拍卖商品列表
	 * id	字符串		V	分类ID
	 */
	@POST("api/auction/selectProductList")
	fun getAuctionGoodListBean(
		@Query("token") token: String, @Query("classifyId") id: String
	): Observable<BaseBean<List<GoodBean>>>

	/**
	 * 拍卖商品竞价记录
	 * !id	字符串				拍卖商品ID
	 */
	@POST("api/auction/selectPriceRecord")
	fun getAuctionListBean(
		@Query("token") token: String,
		@Query("id") id: String,
		@Query("pageNo") pageNo: Int,
		@Query("pageSize") pageSize: Int
	): Observable<BaseBean<AuctionRecordData>>

	/**
	 * 拍卖订单查询物流
	 * !id	字符串				拍卖玉玺订单ID
	 */
	@POST("api/auction/selectLogistics")
	fun getAuctionLogiticsList(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<LogiticsBeanData>>

	/**
	 * 获取拍卖订单列表
	 * type	整型		Y	1竞拍中2待付款3待收货4已完成
	 */
	@POST("api/auction/selectMyOrder")
	fun getAuctionOrderList(
		@Query("token") token: String,
		@Query("type") type: Int,
		@Query("pageNo") pageNo: Int,
		@Query("pageSize") pageSize: Int
	): Observable<BaseBean<AuctionOrderBeanData>>

	/**
	 * Suspend form call that sends only the token in the body. The result decodes as
	 * BaseBean<Int>. The leading slash makes the path resolve from the host root rather than from
	 * the base URL's path.
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectAuthNum")
	suspend fun getAuthNum(@Field("token") token: String): BaseBean<Int>

	/**
	 * Every map entry becomes one URL query parameter, and values are URL-encoded by Retrofit. An
	 * empty map sends the request with no query parameters at all, not even a token. Retrofit
	 * throws IllegalArgumentException for a null key or value. The map is read when the call is
	 * created, so later changes to it do not affect a call already built.
	 */
	@POST("api/banner/list")
	fun getBannerData(@QueryMap map: Map<String, String>): Observable<BaseBean<List<BannerBean>>>

	/**
	 * 线下商户订单
	 */
	@FormUrlEncoded
	@POST("api/order/selMySellOrder")
	suspend fun getBusinessOrderList(
		@Field("token") token: String, @Field("status") type: Int, @Field("page") pageNo: Int, @Field("limit") pageSize: Int
	): BaseBean<List<OrderBean>>

	/**
	 * 查询商户列表
	 */
	@FormUrlEncoded
	@POST("api/businessType/selBusinessType")
	suspend fun getBussinessTypes(@Field("token") token: String): BaseBean<List<BusinessTypeBean>>


	/**
	 * 商品列表
	 */
	@POST("api/car/selectCar")
	fun getCarList(@Query("token") token: String): Observable<BaseBean<List<GoodCarBean>>>

	/**
	 * 查询用户提现记录
	 */
	@POST("api/balanceRecord/selBalanceRecordUser")
	fun getCashRecord(
		@Query("token") token: String, @Query("page") page: Int, @Query("limit") limit: Int
	): Observable<BaseBean<List<CashRecordBean>>>

	/**
	 * 商品分类列表
	 */
	@POST("api/classify/selClassifyOne")
	fun getClassifyList(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<List<GoodClassify>>>

	/**
	 * 提币地址
	 */
	@POST("api/customer/getCoinAddress")
	fun getCoinAddressData(
		@Query("token") token: String,
		@Query("id") id: String
	): Observable<BaseBean<CoinInAddressBean>>

	/**
	 * 407 通过ID查询指定下挂币种详细内容
	id	字符串		Y	币种ID
	 */
	@POST("/api/loan/selectCoinById")
	fun getCoinById(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<CoinBuyBean>>

	/**
	 * 获取币种资产
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectCoinById")
	suspend fun getCoinInfo(
		@Field("token") token: String, @Field("id") id: String
	): BaseBean<CoinAssetBean>

	/**
	 * 查收藏
	 * !pageNo	整型		Y	第几页
	!pageSize	整型		Y	二页几条数据
	 */
	@POST("api/mall/selectMyCollection")
	fun getCollctList(
		@Query("token") token: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int
	): Observable<BaseBean<CollctGoodData>>

	/**
	 * 查询评论列表
	 * workId
	 */
	@POST("api/works/selectEvaluateList")
	fun getCommonts(
		@Query("token") token: String, @Query("workId") workId: String, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int
	): Observable<BaseBean<PageData<CommentRecord>>>

	/**
	 * 获取系统参数
	 * 201 轮播图
	 * 202 开机广告
	 * 203 支付方式
	 * 205 每日奖励账户 t_account主键ID
	 * 206 平台币
	 * 207 微信充值地址
	 * 208 抽奖消耗主键ID
	 * 209 冻结规则
	 * 210 {"id","1"}
	 * 211 客户资质是否开放
	 * 231 拍卖商品配置 888主打宝石 777玉器 666中距离拍卖
	 */
	@POST("/api/common/selectConfig")
	fun getConfig(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<Any>>

	/**
	 * This call carries no token: whatever string is passed becomes the config id. The path has no
	 * leading slash, so it is resolved under the base URL's path.
	 */
	@POST("api/common/selectConfigData")
	fun getConfigData(@Query("id") id: String): Observable<BaseBean<ConfigDataBean>>

	/**
	 * 查询当前用户代理
	 */
	@POST("api/customer/selectCustomerAgent")
	suspend fun getCurrentPartner(@Query("token") token: String): BaseBean<MineViewModel.MyPartnerBean>

	/**
	 * 查询默认地址
	 */
	@FormUrlEncoded
	@POST("api/userAddress/selDefaultUserAddress")
	suspend fun getDefaultAddress(@Field("token") token: String): BaseBean<AddressBean>

	/**
	 * 转账记录
	 * pageNo	整型		Y	第几页
	 * pageSize	整型		Y	一页几条数据
	 */
	@POST("api/coin/selectDirectTrade")
	fun getExchangeRecord(
		@Query("token") token: String,
		@Query("pageNo") pageNo: Int,
		@Query("pageSize") pageSize: Int
	): Observable<BaseBean<ExchangeRecordBeanData>>


	/**
	 * 获取反馈记录
	 * pageNum	字符串		Y	10
	pageSize	字符串		Y	当前页
	 */
	@FormUrlEncoded
	@POST("api/customer/selectFeedBack")
	suspend fun getFeedbackRecords(
		@Field("token") token: String, @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int
	): BaseBean<FeedbackRecordData>

	/**
	 * 获取理财
	 * pageNum	字符串		Y	10
	pageSize	字符串		Y	当前页
	 */
	@FormUrlEncoded
	@POST("/api/home/selectInterestList")
	suspend fun getFinancialRecord(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<FinancialRecord>

	/**
	 * 星马列表
	 */
	@POST("api/friend/selectFollowList")
	suspend fun getFollowList(
		@Query("token") token: String,
		@Query("pageNum") pageNum: Int,
		@Query("pageSize") pageSize: Int
	): BaseBean<PageData<MessageViewModel.FansBean>>

	/**
	 * type	字符串		Y	账号类型2手机3邮箱
	 * phone	字符串		Y	当前登录手机号
	authToken	字符串		Y	登录token
	smsKey	字符串		Y	验证码
	loginPass	字符串		Y	新密码
	payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/login/forgetPass")
	fun getForgetPwdBean(@FieldMap map: Map<String, String>): Observable<BaseBean<Any>>

	/**
	 * The userId argument is sent under the form key "id". This path looks a friend up by account
	 * id, while getFriendData posts the same two fields to "/api/friend/selectFriend". Both decode
	 * into UserBean, so the two differ only in which endpoint reads "id".
	 */
	@FormUrlEncoded
	@POST("api/friend/selectFriendByAccId")
	suspend fun getFriendAccIdData(@Field("token") token: String, @Field("id") userId: String): BaseBean<UserBean>

	/**
	 * 获取好友信息
	 */
	@FormUrlEncoded
	@POST("/api/friend/selectFriend")
	suspend fun getFriendData(@Field("token") token: String, @Field("id") userId: String): BaseBean<UserBean>

	/**
	 * 设置:0:待审核列表 1:已加列表
	 */
	@POST("api/friend/selectApplyFriend")
	suspend fun getFriendList(
		@Query("token") token: String, @Query("type") type: Int
	): BaseBean<List<MessageViewModel.FriendBean>>

	/**
	 * 好友作品
	 */
	@FormUrlEncoded
	@POST("api/friend/selectFriendWorksList")
	suspend fun getFriendWorks(
		@Field("token") token: String, @Field("id") id: String, @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int
	): BaseBean<BaseListBean<ShootVideoBean>>

	/**
	 * 资金
	 */
	@POST("api/customer/selectConvertRate")
	suspend fun getFundInfo(@Query("token") token: String): BaseBean<DealViewModel.FundBean>

	/**
	 * 获取商品详情,拍卖或者商城
	 */
	@FormUrlEncoded
	@POST("api/goods/selGoodsById")
	suspend fun getGoodDetailData(
		@Field("token") token: String, @Field("id") id: String
	): BaseBean<GoodBean>

	/**
	 * Every entry of the map becomes a URL query parameter, so the caller alone decides which
	 * filters and paging keys are sent. An empty map sends no parameters. Keys must match the
	 * server's names exactly, because nothing here checks them.
	 */
	@POST("api/goods/selGoodsList")
	fun getGoodMoreList(@QueryMap map: Map<String, String>): Observable<BaseBean<List<GoodBean>>>

	/**
	 * 获取帮助中心
	 */
	@FormUrlEncoded
	@POST("/api/common/selectHelp")
	suspend fun getHelpList(@Field("token") token: String): BaseBean<HelpData>

	/**
	 * 获取首页数据
	 */
	@POST("api/home/selHomeData")
	fun getHomeBean(@Query("token") token: String): Observable<BaseBean<HomeData>>

	/**
	 * Form-encoded suspend call sending only the token. The path has a leading slash, so it is
	 * resolved from the host root. The reply decodes as HomeInterestBean inside BaseBean.
	 */
	@FormUrlEncoded
	@POST("/api/home/selectInterest")
	suspend fun getInterest(@Field("token") token: String): BaseBean<HomeInterestBean>

	/**
	 * 获取理财提息表
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectInterestMoney")
	suspend fun getInterestMoney(@Field("token") token: String): BaseBean<Any>

	/**
	 * 获取二维码
	 */
	@FormUrlEncoded
	@POST("api/customer/selectInvite")
	suspend fun getInviteUrl(
		@Field("token") token: String
	): BaseBean<Any>

	/**
	 * 点赞列表
	 */
	@POST("api/friend/selectLikeWorkList")
	suspend fun getLikeList(
		@Query("token") token: String,
		@Query("pageNum") pageNum: Int,
		@Query("pageSize") pageSize: Int
	): BaseBean<PageData<MessageViewModel.LikeBean>>

	/**
	 * 查询商城物流接口
	 * && id	字符串				商城订单Id
	 */
	@POST("api/mall/selectLogistics")
	fun getLogiticsList(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<LogiticsBeanData>>

	/**
	 * 拍卖查询
	 */
	@POST("api/auction/selectAuctionList")
	fun getMyAuctionListBean(
		@Query("token") token: String,
		@Query("pageNo") pageNo: Int,
		@Query("pageSize") pageSize: Int
	): Observable<BaseBean<MyAuctionRecordData>>

	/**
	 * 查询我的线下商户自己的
	 */
	@FormUrlEncoded
	@POST("api/offlineBusiness/selMyOfflineBusiness")
	suspend fun getMyBusinessDetail(@Field("token") token: String): BaseBean<BusinessBean>

	/**
	 * 获取我的币种列表
	 */
	@POST("api/home/selectMyCoinList")
	fun getMyCoinList(@Query("token") token: String): Observable<BaseBean<List<MyCoinBean>>>

	/**
	 * 获取我的币种列表
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectCoinList")
	suspend fun getMyCoins(
		@Field("token") token: String
	): BaseBean<List<CoinAssetBean>>

	/**
	 * 我的商品列表
	 */
	@POST("api/goods/myGoodsList")
	fun getMyGoodsList(@QueryMap map: Map<String, String>): Observable<BaseBean<List<GoodBean>>>

	/**
	 * The token and the Int "type" both go in the URL query of a POST, and the body is empty. The
	 * reply decodes as a list of TaskViewModel.MyTaskBean, so that nested type's fields must match
	 * the server's JSON.
	 */
	@POST("api/customer/selectMyGloveList")
	suspend fun getMyTaskList(@Query("token") token: String, @Query("type") type: Int): BaseBean<List<TaskViewModel.MyTaskBean>>

	/**
	 * 获取我的团队信息
	 * token 令牌
	 */
	@POST("api/customer/selectTeamCount")
	suspend fun getMyTeamData(@Query("token") token: String): BaseBean<MineViewModel.MyTeamBean>

	/**
	 * 查询我的节点列表
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectNodeList")
	suspend fun getNodeList(@Field("token") token: String): BaseBean<List<NodeBean>>

	/**
	 * pageNo is sent under the key "pageNum", unlike the auction and collection lists in this file
	 * that send "pageNo". The wire key, not the parameter name, decides which paging value the
	 * server sees. All four values go in the URL query even though the method is a POST.
	 */
	@POST("api/common/selectNotice")
	fun getNoticeList(
		@Query("token") token: String,
		@Query("type") type: Int,
		@Query("pageNum") pageNo: Int,
		@Query("pageSize") pageSize: Int
	): Observable<BaseBean<BaseListBean<NoticeBean>>>

	/**
	 *  category	整型		Y	商户类型，默认0
	 *  province	字符串		Y	省
	city	字符串		Y	市
	businessName	字符串		Y	商户名
	areas	字符串		Y	区
	 */
	@FormUrlEncoded
	@POST("api/offlineBusiness/selOfflineBusinessAll")
	suspend fun getOfflineBusinessList(
		@Field("token") token: String, @Field("businessType") businessType: String,
		@Field("province") province: String,
		@Field("city") city: String,
		@Field("businessName") businessName: String,
		@Field("page") page: Int,
		@Field("limit") pageSize: Int
	): BaseBean<List<BusinessBean>>

	/**
	 * 获取订单列表
	 * status	字符串		Y	订单状态0待付款1待发货2待确认3已完成4已取消
	page	整型		Y	当前页
	limit	整型		Y	页码数量，默认15
	 */
	@FormUrlEncoded
	@POST("api/order/selMyBuyOrder")
	suspend fun getOrderList(
		@Field("token") token: String, @Field("status") type: Int, @Field("page") pageNo: Int, @Field("limit") pageSize: Int
	): BaseBean<List<OrderBean>>

	/**
	 * 查询代理列表
	 */
	@POST("api/customer/selectAgentList")
	suspend fun getPartnerList(@Query("token") token: String): BaseBean<List<MineViewModel.PartnerBean>>

	/**
	 * 获取充值地址
	 */
	@FormUrlEncoded
	@POST("/api/common/selectHelp")
	suspend fun getPayUrl(@Field("token") token: String): BaseBean<Any>

	/**
	 * 获取支付方式
	 * type	整型		Y	1支付方式2充值方式3兑换
	 */
	@FormUrlEncoded
	@POST("api/customer/selectPayee")
	suspend fun getPayWayData(@Field("token") token: String): BaseBean<List<PayWayBean>>

	/**
	 * 收益列表
	 */
	@POST("api/home/selectProfitList")
	fun getProfitList(
		@Query("token") token: String,
		@Query("id") id: String,
		@Query("profitType") profitType: String?,
		@Query("dataName") dataName: String?,
		@Query("pageNum") pageNum: Int,
		@Query("pageSize") pageSize: Int
	): Observable<BaseBean<ProfitListData>>

	/**
	 * 查询用户充值记录
	 */
	@POST("api/coin/selectRechargeList")
	suspend fun getRechargeList(
		@Query("token") token: String, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int
	): BaseBean<PageData<DealViewModel.RechargeBean>>

	/**
	 * 获取验证码
	 */
	@POST("api/common/getSmsCode")
	fun getSMSCode(@Query("smsType") smsType: String, @Query("phone") phone: String,
				   @Query("authToken") authToken: String): Observable<BaseBean<Any>>

	/**
	 * 商城搜索商品
	 * giftsCategory	字符串		N	0全部1盲合2蓝筹3首发
	 * goodsName	字符串		N	商品名
	 * page	整型		Y	页码
	 * limit	整型		Y	页码数量，默认15
	 */
	@POST("api/goods/selGoodsList")
	fun getSearchGoods(@QueryMap map: Map<String, String>): Observable<BaseBean<List<GoodBean>>>

	/**
	 * 获取分享链接
	 */
	@POST("api/customer/getShareUrl")
	fun getShareUrl(@Query("token") token: String): Observable<BaseBean<Any>>

	/**
	 * 商店详情参数
	 * &&id	字符串				商店详情的ID
	 */
	@POST("api/shop/shopHome")
	fun getShopDetailData(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<ShopDetailBean>>

	/**
	 * 规格参数
	 * && id	字符串				盲盒商品ID
	 */
	@POST("api/mall/specification")
	fun getSpecificationData(@Query("token") token: String, @Query("id") id: String): Observable<BaseBean<List<SpecificationBean>>>

	/**
	 * 任务完成度
	 */
	@POST("api/customer/selectFinishList")
	suspend fun getTaskCompetenessList(
		@Query("token") token: String,
		@Query("pageNum") pageNum: Int,
		@Query("pageSize") pageSize: Int
	): BaseBean<PageData<TaskViewModel.TaskCompletenessBean>>

	/**
	 * Only the token is sent, as a URL query parameter, with an empty POST body. The reply decodes
	 * as a list of TaskViewModel.TaskBean, so renaming that class's fields changes how the JSON is
	 * mapped.
	 */
	@POST("api/customer/selectGloveList")
	suspend fun getTaskList(@Query("token") token: String): BaseBean<List<TaskViewModel.TaskBean>>

	/**
	 * 获取我的团队信息
	 * type	整型		Y	1自组2成员3推荐
	 */
	@FormUrlEncoded
	@POST("api/customer/selectTeamList")
	suspend fun getTeamList(
		@Field("token") token: String, @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int, @Field("type") type: Int
	): BaseBean<PageData<TeamBean>>

	/**
	 * 查询今日是否签到
	 */
	@POST("api/customer/checkTodayReceive")
	fun getTodayCount(@Query("token") token: String): Observable<BaseBean<Any>>

	/**
	 * 任务完成度
	 */
	@POST("api/customer/selectTodayFinish")
	suspend fun getTodayTaskCompleteness(@Query("token") token: String): BaseBean<Any>

	/**
	 * Wire names differ from parameter names: page is sent as "pageNum", limit as "pageSize", type
	 * as "tradeType" and offsetType as "numType". Calling with named arguments must use the Kotlin
	 * names, while server-side changes must match the quoted names. The trailing comma after the
	 * last parameter needs Kotlin 1.4 or later.
	 */
	@FormUrlEncoded
	@POST("/api/trade/selectTradeList")
	suspend fun getTradeList(
		@Field("token") token: String,
		@Field("tradeType") type: Int,
		@Field("pageNum") page: Int,
		@Field("pageSize") limit: Int,
		@Field("numType") offsetType: Int,
	): BaseBean<BaseListBean<TradeRecordBean>>

	/**
	 * 委托的详情记录
	 */
	@FormUrlEncoded
	@POST("/api/trade/selTradeById")
	suspend fun getTradeRecordDetail(
		@Field("token") token: String,
		@Field("tradeId") tradeId: String,
	): BaseBean<TradeRecordDetailBean>

	/**
	 * 用户委托记录
	 */
	@FormUrlEncoded
	@POST("/api/trade/selectMyTrade")
	suspend fun getTradeRecords(
		@Field("token") token: String,
		@Field("type") status: Int,
		@Field("pageNum") page: Int,
		@Field("pageSize") limit: Int
	): BaseBean<BaseListBean<TradeRecordBean>>


	/**
	 * 查询用户信息
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectCustomer")
	suspend fun getUserData(@Field("token") token: String): BaseBean<UserBean>

	/**
	 * 查询用户信息
	 */
	@POST("api/customer/selectCustomer")
	fun getUserInfo(@Query("token") token: String): Observable<BaseBean<UserBean>>

	/**
	 * This is the only call here whose result is not wrapped in BaseBean, so the converter maps
	 * the whole response body straight onto AppVersionBean. It sends no token, only the numeric
	 * "type" in the URL. Wrapping the return type in BaseBean would change how the body is parsed.
	 */
	@POST("api/common/getVersion")
	fun getVersionData(@Query("type") type: Int): Observable<AppVersionBean>

	/**
	 * 获取阿里云点播token
	 */
	@POST("api/login/getVodAccid")
	fun getVodAccid(@Query("token") token: String): Observable<BaseBean<Any>>

	/**
	 * 获取阿里云点播token
	 */
	@FormUrlEncoded
	@POST("api/login/getVodAccid")
	suspend fun getVodAccidData(@Field("token") token: String): BaseBean<Any>

	/**
	 * 获取理财
	 * pageNum	字符串		Y	10
	pageSize	字符串		Y	当前页
	 */
	@FormUrlEncoded
	@POST("/api/home/selectMyFinancList")
	suspend fun getWelfareRecord(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<WelfareRecord>

	/**
	 * 查询用户提币记录
	 */
	@POST("api/coin/selectCashList")
	suspend fun getWithdrawList(
		@Query("token") token: String, @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int
	): BaseBean<PageData<DealViewModel.WithdrawBean>>

	/**
	 * token ==	字符串		Y	令牌
	id ==	字符串		Y	好友请求记录ID
	type ==	整型		Y	0:拒绝1:同意
	 */
	@POST("api/friend/agreeFriend")
	suspend fun handleFriendRequest(
		@Query("token") token: String, @Query("recordId") recordId: String, @Query("friendType") handleType: Int
	): BaseBean<Any>

	/**
	 * 登录
	 */
	@FormUrlEncoded
	@POST("api/login/login")
	fun login(
		@Field("phone") loginAccount: String, @Field("pass") password: String, @Field("authToken") authToken: String
	): Observable<BaseBean<LoginBean>>

	/**
	 * 创建直播频道接口
	 * token	字符串		Y	
	channelName	字符串		Y	直播间名称
	cover	字符串		N	直播封面
	 */
	@POST("api/channel/createChannel")
	fun masterCreateRoom(
		@Query("token") token: String, @Query("channelName") channelName: String, @Query("cover") cover: String
	): Observable<BaseBean<LiveEnterRoomBean>>

	/**
	 * 配对交易
	 */
	@FormUrlEncoded
	@POST("/api/trade/matchTrade")
	suspend fun matchingTrade(
		@Field("token") token: String, @Field("id") id: String, @Field("payPass") password: String
	): BaseBean<Any>

	/**
	 * 修改商品列表
	 * shopId	字符串		Y	商品ID
	 * productNum	字符串		Y	数量
	 * symbol	字符串		Y	规格值
	 */
	@POST("api/car/modifyCar")
	fun modifyCar(
		@Query("token") token: String,
		@Query("id") id: String,
		@Query("shopId") shopId: String,
		@Query("productNum") productNum: Int,
		@Query("symbol") symbol: String
	): Observable<BaseBean<Any>>

	/**
	 * 接收上传参数
trueName	字符串				开户人姓名
bankName	字符串				开户行名称
bankAddress	字符串				开户地址
bankCard	字符串				开户账号
	 */
	@POST("api/customer/modifyCustomerInfo")
	fun modifyCard(
		@Query("token") token: String,
		@Query("trueName") trueName: String,
		@Query("bankName") bankName: String,
		@Query("bankAddress") bankAddress: String,
		@Query("bankCard") bankCard: String
	): Observable<BaseBean<Any>>

	/**
	 * 修改信息
	 * source	整型		N	头像
	nickName	字符串		N	昵称
	sex
	cardImgOne	字符串		N	身份证正面
	cardImgTwo	字符串		N	身份证反面
	userCard	字符串		N	身份证号
	trueName	字符串		N	真实名字
	 */
	@FormUrlEncoded
	@POST("api/login/modifyCustomerInfo")
	suspend fun modifyUserInfo(@FieldMap map: Map<String, String>): BaseBean<Any>

	/**
	 * 支付委托
	 * voucherImage支付凭证
	 */
	@FormUrlEncoded
	@POST("/api/trade/payMyTrade")
	suspend fun payAcceptTrade(
		@Field("token") token: String,
		@Field("id") id: String,
		@Field("voucherImage") screenshot: String
	): BaseBean<Any>

	/**
	 * 支付拍卖订单
	 * !id		字符串				拍卖订单ID
	!payPass	字符串				支付密码
	!productNum	字符串				商品数量
	 */
	@FormUrlEncoded
	@POST("api/auction/payMyOrder")
	fun payAuctionOrder(
		@Field("token") token: String,
		@Field("id") id: String,
		@Field("payPass") payPass: String,
		@Field("productNum") productNum: String
	): Observable<BaseBean<Any>>

	/**
	 * 竞拍支付保证金
	 * !id	字符串				拍卖商品ID
	!addressId	字符串				地址ID
	!payPass	字符串				支付密码
	 */
	@FormUrlEncoded
	@POST("api/auction/payDeposit")
	fun payDeposit(
		@Field("token") token: String,
		@Field("id") id: String,
		@Field("addressId") addressId: String,
		@Field("payPass") payPwd: String
	): Observable<BaseBean<Any>>

	/**
	 * 支付订单
	 * type	整型		Y	2币3金额5星币
	orderNum	字符串		Y	订单编号
	password	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/order/payOrder")
	suspend fun payOrder(
		@Field("token") token: String, @Field("type") type: Int, @Field("orderNum") orderNum: String, @Field("password") password: String
	): BaseBean<PayOrderBean>

	/**
	 * 委托
	 * acceptType	整型		Y	1卖出2买入
	customerId	字符串		Y	操作用户ID
	acceptNum	字符串		Y	委托数量
	payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("/api/accept/pushAcceptTrade")
	suspend fun pushAcceptTrade(
		@Field("token") token: String,
		@Field("acceptType") acceptType: String,
		@Field("customerId") customerId: String,
		@Field("acceptNum") acceptNum: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 用户sdk认证回调
	 * realName	字符串		Y	真实姓名
	cardNum	字符串		Y	认证身份号
	authStatus	字符串		Y	认证类型
	authResponse	字符串		Y	认证返回消息（推送编号）
	 */
	@FormUrlEncoded
	@POST("/api/customer/pushAuth")
	suspend fun pushAuth(
		@Field("token") token: String,
		@Field("realName") trueName: String,
		@Field("cardNum") customerCard: String,
		@Field("authStatus") authStatus: Int,
		@Field("authResponse") authResponse: String
	): BaseBean<Any>

	/**
	 * 创建提币表
	 * cashNum	字符串		Y	1余额
	password	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/balanceRecord/insBalanceRecord")
	suspend fun pushCash(
		@Field("token") token: String, @Field("num") num: String, @Field("password") password: String
	): BaseBean<Any>

	/**
	 * 理财兑换
	 * coinFromName	字符串		Y	兑出币种简称
	 * coinFromNum	字符串		Y	兑出币种数量
	 * coinToName	字符串		Y	兑入币种简称
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("/api/home/pushChange")
	suspend fun pushChange(
		@Field("token") token: String,
		@Field("coinFromName") coinFromName: String,
		@Field("coinFromNum") coinFromNum: String,
		@Field("coinToName") coinToName: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 评论
	 * orderId	字符串				订单ID
	!comment	字符串				评论内容
	 */
	@POST("api/mall/pushProductComment")
	fun pushComment(
		@Query("token") token: String, @Query("orderId") orderId: String, @Query("comment") comment: String
	): Observable<BaseBean<Any>>

	/**
	 * 极差理财
	interestCoin	字符串		Y	本金名称
	interestNum	字符串		Y	本金数量
	interestId	字符串		Y	理财方式ID
	payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("/api/home/pushFinanc")
	suspend fun pushFinanc(
		@Field("token") token: String,
		@Field("interestCoin") interestCoin: String,
		@Field("interestNum") interestNum: String,
		@Field("interestId") interestId: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 新增物品
	 * type
	goodsName	 名称
	goodsLabel	 商品标签
	goodsImgs	  商品轮播图
	goodsDetailImgs	  商品详情图
	goodsIntroduction	  介绍
	goodNum	  库存
	goodsPrice	  商品金额
	startTime	  开始时间
	goodsMinPrice	  起拍价
	goodsDeposit	  保证金
	goodsAddPrice	  加价幅度
	endTime	  结束时间
	typeId	  分类id
	shopId	  商铺id
	giftsCategory	  商品类型：0全部1盲合2蓝筹3首发
	freight	[{"province": "10", "money": "1", "city": "1", "area": "1"}]
	[{"provinceName": "11", "province": "10", "money": "1", "cityName": "22", "city": "1", "area": "1"}]
	specification	新增商品规格
	 */
	@FormUrlEncoded
	@POST("api/goods/insGoods")
	suspend fun pushGood(@FieldMap map: Map<String, String>): BaseBean<Any>

	/**
	 * 新增支付宝支付方式
	id	字符串		Y	修改时传递
	account	字符串		Y	支付宝账号
	qrCodeUrl	字符串		Y	二维码图片
	 */
	@POST("api/customer/pushPayee")
	suspend fun pushPayWay(@QueryMap map: HashMap<String, String>): BaseBean<Any>

	/**
	 * 发布兑换/保证金汇率、利息
	 * rateType	整型		Y	1兑换2保证金3利息
	 * moneyType	整型		Y	1金额2余额3星币
	 * rateNum	字符串		Y	汇率
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("/api/customer/pushRate")
	suspend fun pushRate(
		@Field("token") token: String,
		@Field("rateType") rateType: String,
		@Field("moneyType") moneyType: String,
		@Field("rateNum") rateNum: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 签到任务
	 */
	@FormUrlEncoded
	@POST("/api/customer/pushSign")
	suspend fun pushSign(@Field("token") token: String): BaseBean<Any>

	/**
	 * 用户委托
	 * tradeType	整型		Y	1出售2收购
	 * tradePrice	字符串		Y	总共价格
	 * moneyNum	字符串		Y	币数量
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("/api/trade/pushTrade")
	suspend fun pushTrade(
		@Field("token") token: String, @Field("tradeType") type: Int, @Field("tradePrice") money: String, @Field("moneyNum") num: String, @Field(
			"payPass"
		) password: String
	): BaseBean<Any>

	/**
	 * 修改地区
	 */
	@FormUrlEncoded
	@POST("/api/customer/modifyArea")
	suspend fun putCityArea(
		@Field("token") token: String,
		@Field("provinceId") provinceId: Int,
		@Field("cityId") cityId: Int,
		@Field("areaId") areaId: Int
	): BaseBean<Any>

	/**
	 * 领取定期定胜
	 */
	@POST("api/home/receiveReward")
	fun receiveReward(@Query("token") token: String): Observable<BaseBean<Any>>

	/**
	 * 充值话费
	 * billId	字符串		Y	话费ID
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("/api/live/rechargeBill")
	suspend fun rechargeBill(
		@Field("token") token: String,
		@Field("billId") billId: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 用户注册
	 */
	@FormUrlEncoded
	@POST("api/login/registerUser")
	fun regist(
		@Field("phone") loginAccount: String,
		@Field("code") code: String,
		@Field("pass") pass: String,
		@Field("payPass") paypass: String,
		@Field("inviteCode") shareCode: String?
	): Observable<BaseBean<Any>>

	/**
	 * 充币用户回调
	rechargeNum	字符串		Y	充值数量
	rechargeVoucher	字符串		Y	充值凭证
	payPass	字符串		Y	支付宝密码
	rechargeAddress	字符串		Y	钱包地址
	 */
	@FormUrlEncoded
	@POST("api/coin/pushRecharge")
	suspend fun requestRecharge(
		@Field("token") token: String,
		@Field("rechargeNum") rechargeNum: Long,
		@Field("rechargeVoucher") rechargeVoucher: String,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 发起常交请求
	 * friendId == String 封装信息
	 */
	@POST("api/friend/addFriend")
	suspend fun requestToBeFriend(@Query("token") token: String, @Query("friendId") friendId: String): BaseBean<Any>

	/**
	 * 提现
	 * cashNum	字符串		Y	提现数量
	password	字符串		Y	支付密码
	cashAddress	字符串		Y	钱包地址
	cashRemark	字符串		N	钱包备注
	 */
	@FormUrlEncoded
	@POST("api/coin/pushCash")
	suspend fun requestWithdraw(
		@Field("token") token: String,
		@Field("cashNum") cashNum: Float,
		@Field("payPass") payPass: String,
		@Field("cashAddress") cashAddress: String,
		@Field("cashRemark") cashRemark: String,
	): BaseBean<Any>

	/**
	 * 修改登录密码
	 */
	@FormUrlEncoded
	@POST("api/login/modifyLoginPass")
	fun resetLoginPwd(
		@Field("token") token: String,
		@Field("oldPass") oldPass: String,
		@Field("newPass") newPass: String,
		@Field("code") code: String
	): Observable<BaseBean<Any>>

	/**
	 * 重置安全密码
token	字符串		Y	登录凭证
newPass	字符串		Y	新密码
code	字符串		Y	短信验证码
	 */
	@FormUrlEncoded
	@POST("api/login/modifyPayPass")
	fun resetSafePwd(
		@Field("token") token: String,
		@Field("newPass") newPassword: String,
		@Field("code") code: String
	): Observable<BaseBean<Any>>

	/**
	 * 抽奖活动,手机号,
	 * phone	字符串		Y	抽奖人手机号
	 */
	@FormUrlEncoded
	@POST("api/turn/rushFinanc")
	suspend fun rushFinanc(@Field("token") token: String): BaseBean<Any>

	/**
	 * 保存地址信息
	name	字符串		Y	收货人姓名
	phone	字符串		Y	收货联系方式
	province	字符串		Y	省
	city	字符串		Y	城市
	county	字符串		Y	区县
	address
	 */
	@POST("api/userAddress/insUserAddress")
	fun saveAddress(@QueryMap map: Map<String, String>): Observable<BaseBean<Any>>

	/**
	 * 获取收款码信息
	 */
	@FormUrlEncoded
	@POST("api/businessCollection/selBusinessCollection")
	suspend fun selBusinessCollection(@Field("token") token: String): BaseBean<CollectionInfoBean>

	/**
	 * code	字符串		Y	商户售卖币种文件名称
	 */
	@FormUrlEncoded
	@POST("api/businessCollection/scanCode")
	suspend fun selBusinessCollectionByCode(@Field("token") token: String, @Field("code") address: String): BaseBean<CollectionInfoBean>

	/**
	 * The token is sent in the URL query, and the body is empty. The call returns a cold
	 * Observable, so nothing is sent until it is subscribed, and a second subscriber triggers a
	 * second request.
	 */
	@POST("api/home/selCustomerIncomeRecord")
	fun selCustomerIncomeRecord(@Query("token") token: String): Observable<BaseBean<JiangJinBean>>

	/**
	 *  新闻列表
	 */
	@FormUrlEncoded
	@POST("api/newApi/selNewsList")
	suspend fun selNewsList(
		@Field("token") token: String, @Field("page") pageNum: Int,
		@Field("limit") pageSize: Int,
	): BaseBean<List<News>>

	/**
	 *  选择作品
	id ==	字符串		Y	令牌
	pageNum ==	字符串		Y	10
	pageSize ==	字符串		Y	当前页
	type ==	整型		Y	2:视频3:图片
	 */
	@FormUrlEncoded
	@POST("api/works/selectWorksList")
	suspend fun selWorksList(
		@Field("token") token: String, @Field("pageNum") pageNum: Int, @Field("pageSize") pageSize: Int, @Field("type") type: Int
	): BaseBean<WorksBean>

	/**
	 * token == 	字符串		Y	令牌
	type ==	整型		Y	1卖出2买入
	 */
	@FormUrlEncoded
	@POST("/api/accept/selectAcceptRate")
	suspend fun selectAcceptRate(@Field("token") token: String, @Field("type") type: String): BaseBean<Any>

	/**
	 * token==	字符串		Y	令牌
	id ==	字符串		Y	委托ID
	 */
	@FormUrlEncoded
	@POST("/api/accept/selectAcceptTradeInfo")
	suspend fun selectAcceptTradeInfo(@Field("token") token: String, @Field("id") id: String): BaseBean<OrderDetailsBean>

	/**
	 * token==	字符串		Y	令牌
	status ==	字符串		Y	委托状态 全部传空0正在委托1等待支付2申诉中
	pageNum ==	字符串		Y
	pageSize ==	字符串		Y	页码
	 */
	@FormUrlEncoded
	@POST("/api/accept/selectAcceptTradeList")
	suspend fun selectAcceptanceTradeList(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<AcceptanceTradeListBean>

	/**
	 * token == 	字符串		Y	令牌
	pageNum ==	字符串		Y	10
	pageSize ==	字符串		Y	当前页
	 */
	@FormUrlEncoded
	@POST("/api/home/selectChangeList")
	suspend fun selectChangeList(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<ExchangeTradeListBean>

	/**
	 * 通过ID查询指定下挂币种详细内容
	id == 	字符串		Y	币种ID
	 */
	@FormUrlEncoded
	@POST("/api/loan/selectCoinById")
	suspend fun selectCoinById(@Field("token") token: String, @Field("id") id: String): BaseBean<CoinBuyBean>

	@FormUrlEncoded
	@POST("/api/common/selectConfig")
	suspend fun selectConfig(@Field("token") token: String, @Field("id") id: String): BaseBean<Any>

	/**
	 * 字典数据封装类集合
	id ==	字符串		Y	字典ID
	 */
	@FormUrlEncoded
	@POST("api/common/selectDictData")
	suspend fun selectDictData(@Field("token") token: String, @Field("id") id: String): BaseBean<List<FeedbackTypeBean>>

	/**
	 * 查询MVP自身是否存在且存在情况
	pageNum ==	字符串		Y	10
	pageSize ==	字符串		Y	当前页
	token ==	字符串		Y	令牌
	 */
	@FormUrlEncoded
	@POST("/api/turn/selectDraw")
	suspend fun selectDraw(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<DrawListBean>

	/**
	 * 获取汇率
	 */
	@FormUrlEncoded
	@POST("/api/home/selectFinancList")
	suspend fun selectFinancList(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<RateListBean>

	/**
	 * 查询我自己的卖出委托记录
	status ==	字符串		Y	0正在委托1等待支付2申诉中3已完成4已取消
	pageNum ==	字符串		Y	10
	pageSize ==	字符串		Y	当前页
	 */
	@FormUrlEncoded
	@POST("/api/accept/selectMyAcceptTradeList")
	suspend fun selectMyAcceptTradeList(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<AcceptanceRecordTradeListBean>

	/**
	 * 获取所有币种
	 */
	@FormUrlEncoded
	@POST("/api/home/selectMyCoinList")
	suspend fun selectMyCoinList(
		@Field("token") token: String
	): BaseBean<List<MyCoinBean>>

	/**
	 * 获取话费列表
	 */
	@FormUrlEncoded
	@POST("/api/live/selectPhoneBill")
	suspend fun selectPhoneBill(@Field("token") token: String): BaseBean<List<PhoneBillBean>>

	/**
	 * 转账记录
	 * coinName	字符串		N	币种简称
	 * pageNo	整型		Y	第几页
	 * pageSize	整型		Y	一页几条数据
	 */
	@POST("api/coin/selectProfit")
	fun selectProfit(
		@Query("token") token: String,
		@Query("moneyType") moneyType: Int,
		@Query("pageNo") pageNo: Int,
		@Query("pageSize") pageSize: Int
	): Observable<BaseBean<MoneyRecordBeanData>>

	/**
	 * 系好友列表
	type ==	字符串		Y	1:直推用户列表id ==	字符串		Y	令牌2:伞下用户列表pageNum ==	字符串		Y	10pageSize ==	字符串		Y	当前页
	 */
	@FormUrlEncoded
	@POST("/api/home/selectProfitGroupList")
	suspend fun selectProfitGroupList(
		@Field("token") token: String,
		@Field("pageNum") pageNum: String,
		@Field("pageSize") pageSize: String,
		@Field("id") id: String
	): BaseBean<ProfitGroupBean>

	/**
	 * 可用盈利详情
	token ==	字符串		Y	令牌
	pageNum ==	字符串		Y	10
	pageSize ==	字符串		Y	当前页
	profitType ==	字符串		N	盈利类型
	dataName ==	字符串		N	盈利详情
	 */
	@FormUrlEncoded
	@POST("/api/home/selectProfitList")
	suspend fun selectProfitList(
		@Field("token") token: String,
		@Field("pageNum") pageNum: String,
		@Field("pageSize") pageSize: String,
		@Field("profitType") profitType: String,
		@Field("dataName") dataName: String
	): BaseBean<ProfitDetailBean>

	/**
	 * pageNum and pageSize are Ints and are form-encoded as their decimal text, so 1 and 20 become
	 * "1" and "20".
	 */
	@FormUrlEncoded
	@POST("api/customer/selectRankChampion")
	suspend fun selectRankChampion(
		@Field("token") token: String,
		@Field("pageNum") pageNum: Int,
		@Field("pageSize") pageSize: Int
	): BaseBean<RankChampionData>


	/**
	 * "type" is an Int, form-encoded as decimal text. The result decodes as a plain list, not a
	 * paged wrapper.
	 */
	@FormUrlEncoded
	@POST("api/customer/selectRankList")
	suspend fun selectRankList(@Field("token") token: String, @Field("type") type: Int): BaseBean<List<RankListBean>>

	/**
	 * 利息发放表
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectRateList")
	suspend fun selectRateList(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<RateListBean>

	/**
	 * Paging values are Strings here, not Ints, so callers pass text such as "1" and "10", and the
	 * server receives them exactly as given. A non-numeric string is sent unchanged, because
	 * nothing is checked on the client.
	 */
	@FormUrlEncoded
	@POST("/api/live/selectRechargeBill")
	suspend fun selectRechargeBill(
		@Field("token") token: String, @Field("pageNum") pageNum: String, @Field("pageSize") pageSize: String
	): BaseBean<ReChargeBillBean>

	/**
	 * Suspend form of the rule lookup. "type" is sent as a string form field, and the result
	 * decodes as RuleBean. selectRules below is the Observable form of this same request and must
	 * stay in step with it.
	 */
	@FormUrlEncoded
	@POST("/api/common/selectRule")
	suspend fun selectRule(@Field("token") token: String, @Field("type") type: String): BaseBean<RuleBean>

	/**
	 * Same path and form fields as selectRule, but this version returns a cold Observable instead
	 * of suspending. Each subscription sends a new request. Changes to the wire names must be made
	 * in both declarations, or the two callers will diverge.
	 */
	@FormUrlEncoded
	@POST("/api/common/selectRule")
	fun selectRules(@Field("token") token: String, @Field("type") type: String): Observable<BaseBean<RuleBean>>

	/**
	 * The token is the only value this call sends. The path has a leading slash, so it resolves
	 * from the host root rather than from the base URL's path.
	 */
	@FormUrlEncoded
	@POST("/api/turn/selectRushFinanc")
	suspend fun selectRushFinanc(@Field("token") token: String): BaseBean<RushFinancBean>

	/**
	 * 查询签到
	 */
	@FormUrlEncoded
	@POST("/api/customer/selectSign")
	suspend fun selectSign(@Field("token") token: String): BaseBean<List<String>>

	/**
	 * 设置默认地址
	 */
	@POST("api/userAddress/upDefaultAddress")
	fun setDefaultAddress(@QueryMap map: Map<String, String>): Observable<BaseBean<Any>>

	/**
	 * 一键登录
	 */
	@POST("api/login/secretLogin")
	fun signLogin(@Query("id") id: String): Observable<BaseBean<LoginBean>>

	/**
	 * 关注
	 */
	@FormUrlEncoded
	@POST("api/works/pushFollow")
	suspend fun switchFollowState(@Field("token") token: String, @Field("id") id: String): BaseBean<Any>

	/**
	 * 点赞
	 */
	@FormUrlEncoded
	@POST("api/works/pushLike")
	suspend fun switchLikeState(@Field("token") token: String, @Field("id") id: String, @Field("type") type: Int): BaseBean<Any>

	/**
	 * 获取每个任务时间
	 * type	整型		Y	1:80秒2:30秒3:60秒
	 */
	@POST("api/customer/modifyVideoSecond")
	fun taskTimer(
		@Query("token") token: String,
		@Query("type") type: Int
	): Observable<BaseBean<Any>>

	/**
	 * 委托真实转账
	 */
	@FormUrlEncoded
	@POST("/api/trade/sureMyTrade")
	suspend fun trueTrade(
		@Field("token") token: String,
		@Field("id") id: String
	): BaseBean<Any>

	/**
	 * 填写收钱资料
	collectionType	整型		Y	0固定金额1比例返实币2星币
	collectionRatio	字符串		Y	默认0
	ratio	字符串		Y	收钱比例
	 */
	@FormUrlEncoded
	@POST("api/businessCollection/upBusinessCollection")
	suspend fun upBusinessCollection(
		@Field("token") token: String,
		@Field("collectionType") collectionType: String,
		@Field("collectionRatio") collectionRatio: String,
		@Field("ratio") ratio: String
	): BaseBean<Any>

	/**
	 * 商品上架修改
	 * id	字符串		Y	商品ID
	releaseStatus	整型		Y	是否上架 0上架1下架
	 */
	@FormUrlEncoded
	@POST("api/goods/releaseGoods")
	suspend fun upGoods(
		@Field("token") token: String,
		@Field("id") id: String, @Field("releaseStatus") releaseStatus: String
	): BaseBean<Any>

	/**
	 * 更新地址信息
	 */
	@POST("api/userAddress/upUserAddressById")
	fun updateAddress(@QueryMap map: Map<String, String>): Observable<BaseBean<Any>>

	/**
	 * 升级代理
	 * agentId	字符串		Y	代理ID
	 * payPass	字符串		Y	支付密码
	 */
	@FormUrlEncoded
	@POST("api/customer/pushAgent")
	suspend fun upgradePartner(
		@Field("token") token: String,
		@Field("agentId") agentId: String,
		@Field("areaId") areaId: Int,
		@Field("payPass") payPass: String
	): BaseBean<Any>

	/**
	 * 上传图片
	 */
	@Multipart
	@POST("api/common/uploadImage")
	fun uploadPic(@Part requestBody: MultipartBody.Part): Observable<BaseBean<Any>>

	@Multipart
	@POST("api/common/uploadImage")
	suspend fun uploadPicVM(@Part requestBody: MultipartBody.Part): BaseBean<Any>

	/**
	 *  上传视频
	token ==	字符串		Y	令牌
	 */
	@FormUrlEncoded
	@POST("api/works/pushWorks")
	suspend fun uploadVideo(
		@Field("token") token: String,
		@Field("videoId") videoId: String,
		@Field("videoDescription") videoDescription: String,
		@Field("lookStatus") lookStatus: Int,
		@Field("latitudeNum") latitudeNum: String,
		@Field("longitudeNum") longitudeNum: String
	): BaseBean<Any>

}
