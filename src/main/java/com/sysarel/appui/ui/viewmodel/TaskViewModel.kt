package com.sysarel.appui.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.sysarel.appui.app.bean.PageData
import com.sysarel.appui.base.BaseViewModel
import com.sysarel.appui.client.Client
import com.sysarel.appui.mvp.BaseBean
import com.sysarel.library.utils.PreferenceCache

/**
 * The gloves (tasks) on offer, the user's own gloves and the daily video-watching progress.
 */
class TaskViewModel : BaseViewModel() {

    val taskData = MutableLiveData<BaseBean<List<TaskBean>>>()

    /** Set by a successful buy or exchange, so the list reloads. */
    val buyGloveResult = MutableLiveData<BaseBean<Any>>()

    val taskCompletenessData = MutableLiveData<BaseBean<PageData<TaskCompletenessBean>>>()

    /** Its data is today's completeness ratio, 0.5 for half. */
    val getTodayTaskCompletenessResult = MutableLiveData<BaseBean<Any>>()

    val myTaskData = MutableLiveData<BaseBean<List<MyTaskBean>>>()

    fun getTaskList() {
        launch(block = {
            Client.create().getTaskList(PreferenceCache.getToken())
        }, success = {
            taskData.value = it
        })
    }

    fun buyGlove(gloveId: String, payPass: String) {
        launch(block = {
            Client.create().buyGlove(PreferenceCache.getToken(), gloveId, payPass)
        }, success = {
            buyGloveResult.value = it
        })
    }

    fun exchangeGlove() {
        launch(block = {
            Client.create().exchangeGlove(PreferenceCache.getToken())
        }, success = {
            buyGloveResult.value = it
        })
    }

    fun getTaskCompletenessList(pageNo: Int) {
        launch(block = {
            Client.create().getTaskCompetenessList(PreferenceCache.getToken(), pageNo, 20)
        }, success = {
            taskCompletenessData.value = it
        })
    }

    fun getTodayTaskCompleteness() {
        launch(block = {
            Client.create().getTodayTaskCompleteness(PreferenceCache.getToken())
        }, success = {
            getTodayTaskCompletenessResult.value = it
        })
    }

    /**
     * type 1 the running gloves, 2 the finished ones.
     */
    fun getMyTaskList(type: Int) {
        launch(block = {
            Client.create().getMyTaskList(PreferenceCache.getToken(), type)
        }, success = {
            myTaskData.value = it
        })
    }

    /**
     * A glove on offer: it costs glovePrice and pays gloveProfit; it asks for videoSecond seconds
     * of video a day. gloveCycle and validCycle are in days.
     */
    data class TaskBean(
        val gloveId: String,
        val gloveName: String,
        val gloveIamge: String?,
        val glovePrice: Double,
        val gloveProfit: Double,
        val glovePower: Double,
        val gloveCycle: Int,
        val validCycle: Int,
        val videoSecond: Int,
        val haveNum: Int,
        val buyNum: Int
    )

    /**
     * A glove the user holds: customerProfit of gloveProfit earned so far; finishTime is
     * "yyyy-MM-dd HH:mm:ss".
     */
    data class MyTaskBean(
        val gloveName: String?,
        val gloveIamge: String?,
        val gloveCycle: Int,
        val glovePower: Double,
        val gloveProfit: Double,
        val customerProfit: Double,
        val createTime: String?,
        val finishTime: String
    )

    /**
     * One day's watching: videoSecond seconds, finishRate of the day's goal (0.5 for half).
     */
    data class TaskCompletenessBean(
        val videoSecond: Int,
        val finishRate: Double,
        val createTime: String?
    )
}
