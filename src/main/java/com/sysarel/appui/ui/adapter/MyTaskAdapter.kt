/*
 * Binds each task row: image, name, cycle, creation time, activation and a completion percentage
 * that feeds both a label and the progress bar. convert then parses finishTime with the shared sdf
 * and hands the Date to getFormatTimeSpan, which turns the gap from now into a day, hour, minute
 * or second countdown. When the adapter was built with mType 2, the time-left text is colored red.
 */
package com.sysarel.appui.ui.adapter

import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.ui.viewmodel.TaskViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MyTaskAdapter(private val mType:Int,layoutId: Int, data: MutableList<TaskViewModel.MyTaskBean>) :
    BaseQuickAdapter<TaskViewModel.MyTaskBean, BaseViewHolder>(layoutId, data) {

    /**
     * Parses finishTime in year-month-day hour:minute:second form; one instance is reused for
     * every bound row.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    override fun convert(helper: BaseViewHolder?, item: TaskViewModel.MyTaskBean?) {
        if (helper != null) {
            item?.let {
                if (!TextUtils.isEmpty(it.gloveIamge)) {
                    val itemPic = helper.getView<ImageView>(R.id.itemPic)
                    itemPic?.let { pic -> Glide.with(itemPic).load(it.gloveIamge).into(pic) }
                }
                // Share of gloveProfit reached by customerProfit, truncated by toInt; e.g. 30 of
                // 120 gives 25. A gloveProfit of zero or less yields 0 instead of being divided
                // by.
                val completeness=if(it.gloveProfit<=0)0 else (100*it.customerProfit/it.gloveProfit).toInt()
                helper.setText(R.id.title,it.gloveName)
                    .setText(R.id.expired,helper.itemView.context.getString(R.string.format_activation_expired,it.gloveCycle))
                    .setText(R.id.gotTaskTime,helper.itemView.context.getString(R.string.format_got_task_time,it.createTime))
                    .setText(R.id.completenessDegree,helper.itemView.context.getString(R.string.format_completeness_degree,completeness))
                    .setText(R.id.activation,helper.itemView.context.getString(R.string.format_activation,it.glovePower))
                helper.itemView.findViewById<ProgressBar>(R.id.progressBar).progress=completeness
                // Any exception from parsing finishTime clears daysLeft rather than failing the
                // bind.
                try {
                    val finishTimeDate = sdf.parse(it.finishTime)
                    helper.setText(R.id.daysLeft, getFormatTimeSpan(finishTimeDate))
                }catch (e:Exception){
                    Log.e(TAG, "convert: date time transform fail, fail message:${e.message}", )
                    helper.setText(R.id.daysLeft,"")
                }
            }
            if (mType==2) {
                helper.setTextColor(
                    R.id.daysLeft,
                    ContextCompat.getColor(helper.itemView.context, R.color.text_red)
                )
            }
        }
    }

    /**
     * Truncating division picks the largest whole unit: 90000 seconds left gives 1 day, 86399
     * gives 23 hours. A past time, or under one second left, gives the expired text; a null date
     * gives an empty string.
     */
    private fun getFormatTimeSpan(dateTime: Date?): String {
        dateTime?.let {
            val time = dateTime.time
            val startDate = Date()
            val dSecond = (time - startDate.time) / 1000L
            if (dSecond < 0) {
                return "已到期"
            }
            val dDay = dSecond / (60 * 60 * 24)
            if (dDay >= 1) {
                return "$dDay 天后过期"
            }
            val dHour = dSecond / (60 * 60)
            if (dHour >= 1) {
                return "$dHour 小时后过期"
            }
            val dMinute = dSecond / 60
            if (dMinute >= 1) {
                return "$dMinute 分后过期"
            }
            if (dSecond in 1..59) {
                return "$dSecond 秒后过期"
            }
            return "已到期"
        }
        return ""
    }

}
