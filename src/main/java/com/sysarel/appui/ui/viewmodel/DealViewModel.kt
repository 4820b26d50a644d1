/*
 * Sends trade, coin, fund, recharge and withdraw requests through Client.create(), each with the
 * token read from PreferenceCache, and publishes the results to MutableLiveData fields that the UI
 * observes. Every method hands a request block and a success block to the inherited launch. The
 * success block stores the whole response, its data, its records list or its msg in the matching
 * field. List calls turn a null payload into an empty list, so those observers always receive a
 * list. Nested beans describe recharge and withdraw entries and a Parcelable fund summary.
 */
package com.sysarel.appui.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.client.Client
import com.sysarel.appui.model.bean.TradeRecordBean
import com.sysarel.appui.model.bean.TradeRecordDetailBean
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.appui.mvp.BaseListBean
import com.sysarel.appui.network.entity.CoinAssetBean
import com.sysarel.library.utils.PreferenceCache

open class DealViewModel : CommonViewModel() {

    val pushTradeData = MutableLiveData<BaseBean<Any>>()

    val tradeListData = MutableLiveData<List<TradeRecordBean>>()

    val matchingTradeResult = MutableLiveData<BaseBean<Any>>()

    val tradeRecordData = MutableLiveData<List<TradeRecordBean>>()

    val tradeRecordDetailData = MutableLiveData<TradeRecordDetailBean?>()

    /**
     * This field and the next three hold only the msg text of the matching action's response, not
     * its data.
     */
    val payAccetTrad = MutableLiveData<String?>()

    val trueAccetTrad = MutableLiveData<String?>()

    val cancleAcceptTrade = MutableLiveData<String?>()

    val appealTradeResult = MutableLiveData<String?>()

    val myCoinListData = MutableLiveData<List<CoinAssetBean>>()

    val coinInfoData = MutableLiveData<CoinAssetBean?>()

    val fundInfoData = MutableLiveData<BaseBean<FundBean>>()

    val requestRechargeResult = MutableLiveData<BaseBean<Any>>()

    /**
     * Holds the whole response, not just its page, so observers can read the status fields of
     * BaseBean as well as the page. Both the page and its items may be null.
     */
    val rechargeRecords = MutableLiveData<BaseBean<PageData<RechargeBean?>?>>()

    val requestWithdrawResult = MutableLiveData<BaseBean<Any>>()

    val withdrawRecords = MutableLiveData<BaseBean<PageData<WithdrawBean?>?>>()

    /**
     * The full BaseBean is posted, so the observer decides what a reply means.
     */
    fun pushTrade(type: Int, money: String, num: String, password: String) {
        launch(block = {
            Client.create().pushTrade(PreferenceCache.getToken(), type, money, num, password)
        }, success = {
            pushTradeData.value = it
        })
    }

    /** The page that the list last posted to tradeListData answers. */
    var tradeListPage = 1

    /**
     * The list is requested 30 records at a time, and on success the page number is recorded with
     * it. For example, getTradeList(t, 3, o) that returns records sets tradeListPage to 3 and then
     * posts them. A null data posts an empty list but still sets the page. A failed call leaves
     * both the page and the list unchanged.
     */
    fun getTradeList(type: Int, page: Int, offsetType: Int) {
        // Page size of 30; errors are swallowed and no loading dialog is shown.
        launch({
            Client.create().getTradeList(PreferenceCache.getToken(), type, page, 30, offsetType)
        }, {
            // The page is set before the value is assigned, because assigning the value notifies
            // active observers at once, and any observer that reads tradeListPage must see the
            // page the list answers.
            tradeListPage = page
            tradeListData.value = it.data?.records ?: mutableListOf()
        }, {}, {}, false)
    }

    fun matchingTrade(id: String, pwd: String) {
        launch(block = {
            Client.create().matchingTrade(PreferenceCache.getToken(), id, pwd)
        }, success = {
            matchingTradeResult.value = it
        })
    }

    /**
     * This uses the same launch shape and page size as getTradeList.
     */
    fun getRradeRecords(status: Int, page: Int) {
        launch({
            Client.create().getTradeRecords(PreferenceCache.getToken(), status, page, 30)
        }, {
            // No page number is kept here, so observers cannot tell which page this list answers.
            tradeRecordData.value = it.data?.records ?: mutableListOf()
        }, {}, {}, false)
    }

    fun getTradeRecordDetail(id: String) {
        launch(block = {
            Client.create().getTradeRecordDetail(PreferenceCache.getToken(), id)
        }, success = {
            tradeRecordDetailData.value = it.data
        })
    }

    /**
     * The three actions that follow use the same shape: only it.msg reaches the observer, and it
     * may be null.
     */
    fun payAccetTrade(id: String, imageUrl: String) {
        launch(block = {
            Client.create().payAcceptTrade(PreferenceCache.getToken(), id, imageUrl)
        }, success = {
            payAccetTrad.value = it.msg
        })
    }

    fun trueAccetTrade(id: String) {
        launch(block = {
            Client.create().trueTrade(PreferenceCache.getToken(), id)
        }, success = {
            trueAccetTrad.value = it.msg
        })
    }

    fun cancleAcceptTrade(id: String) {
        launch(block = {
            Client.create().cancleTrade(PreferenceCache.getToken(), id)
        }, success = {
            cancleAcceptTrade.value = it.msg
        })
    }

    fun appealTrade(id: String) {
        launch(block = {
            Client.create().appealTrade(PreferenceCache.getToken(), id)
        }, success = {
            appealTradeResult.value = it.msg
        })
    }

    /**
     * A null data becomes an empty list.
     */
    fun getMyCoinList() {
        launch(block = {
            Client.create().getMyCoins(PreferenceCache.getToken())
        }, success = {
            myCoinListData.value = it.data ?: mutableListOf()
        })
    }

    /**
     * coinInfoData receives null when the response has no data.
     */
    fun getCoinInfo(id: String) {
        launch(block = {
            Client.create().getCoinInfo(PreferenceCache.getToken(), id)
        }, success = {
            coinInfoData.value = it.data
        })
    }

    fun getFundInfo() {
        launch(block = {
            Client.create().getFundInfo(PreferenceCache.getToken())
        }, success = {
            fundInfoData.value = it
        })
    }

    fun requestRecharge(rechargeNum: Long, rechargeVoucher: String, payPass: String) {
        launch(block = {
            Client.create().requestRecharge(PreferenceCache.getToken(), rechargeNum, rechargeVoucher, payPass)
        }, success = {
            requestRechargeResult.value = it
        })
    }

    /**
     * Recharge and withdraw history are paged 20 at a time, while the trade lists use 30.
     */
    fun getRechargeList(pageNum: Int) {
        launch(block = {
            Client.create().getRechargeList(PreferenceCache.getToken(), pageNum, 20)
        }, success = {
            rechargeRecords.value = it
        })
    }

    fun requestWithdraw(cashNum: Float, payPass: String, cashAddress: String, cashRemark: String) {
        launch(block = {
            Client.create().requestWithdraw(PreferenceCache.getToken(), cashNum, payPass, cashAddress, cashRemark)
        }, success = {
            requestWithdrawResult.value = it
        })
    }

    fun getWithdrawList(pageNum: Int) {
        launch(block = {
            Client.create().getWithdrawList(PreferenceCache.getToken(), pageNum, 20)
        }, success = {
            withdrawRecords.value = it
        })
    }

    /**
     * Every property has a default, so the class can also be built with no arguments.
     */
    data class RechargeBean(
        var applyContext: String?="",
        var applyStatus: Int?=0,
        var createTime: String?="",
        var createUser: String?="",
        var customerId: String?="",
        var customerName: String?="",
        var customerPhone: String?="",
        var delFlag: Int?=0,
        var params: Params? = Params(),
        var rechargeId: String?="",
        var rechargeNum: Int?=0,
        var rechargeVoucher: String?="",
        var remark: String?="",
        var searchValue: String?="",
        var updateTime: String?="",
        var updateUser: String?="",
        var version: Int?=0
    )

    /**
     * Params has no properties and is not a data class, so its equality is identity. This means
     * two RechargeBean or WithdrawBean objects holding separate Params instances compare unequal
     * even when all their other fields match.
     */
    class Params()

    data class WithdrawBean(
        var applyContext: String?="",
        var applyStatus: Int?=0,
        var cashAddress: String?="",
        var cashId: String?="",
        var cashNum: Float?=0F,
        var cashRemark: String?="",
        var coinName: String?="",
        var createTime: String?="",
        var createUser: String?="",
        var customerId: String?="",
        var customerName: String?="",
        var customerPhone: String?="",
        var delFlag: Int?=0,
        var params: Params? = Params(),
        var remark: String?="",
        var searchValue: String?="",
        var updateTime: String?="",
        var updateUser: String?="",
        var version: Int?=0
    )

    /**
     * The Parcel form stores the five Floats in declaration order. The constructor below and
     * writeToParcel must keep that same order.
     */
    data class FundBean(
        var coinNum: Float? = 0F,
        var convertRate: Float? = 0F,
        var moneyNum: Float? = 0F,
        var usdtNum: Float? = 0F,
        var todayProfit: Float? = 0F
    ) : Parcelable {
        // readValue returns null for a value that was written as null, and as? Float keeps it
        // null, so null fields survive a round trip.
        constructor(parcel: Parcel) : this(
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readValue(Float::class.java.classLoader) as? Float
        ) {
        }

        // All five fields are Floats, so a change to this order would swap values without any
        // error. The secondary constructor reads them in this same sequence.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(coinNum)
            parcel.writeValue(convertRate)
            parcel.writeValue(moneyNum)
            parcel.writeValue(usdtNum)
            parcel.writeValue(todayProfit)
        }

        // The bean holds no file descriptors, so it returns 0.
        override fun describeContents(): Int {
            return 0
        }

        // Because the companion is named CREATOR, it is exposed as the static CREATOR field that
        // Parcelable unmarshalling looks up.
        companion object CREATOR : Parcelable.Creator<FundBean> {
            override fun createFromParcel(parcel: Parcel): FundBean {
                return FundBean(parcel)
            }

            /**
             * The slots start as null, and the framework fills them.
             */
            override fun newArray(size: Int): Array<FundBean?> {
                return arrayOfNulls(size)
            }
        }

    }
}
