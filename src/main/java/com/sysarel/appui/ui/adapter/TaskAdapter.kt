/*
 * Binds task rows: glove image, a title with owned and bought counts, price, profit and power
 * figures, a completion text built from videoSecond, and an exchange button whose label and
 * visibility depend on the row position. Clicks on the exchange and details views go to the
 * adapter's item-child click listener.
 */
package com.sysarel.appui.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.ui.viewmodel.TaskViewModel

class TaskAdapter(layoutId: Int, data: List<TaskViewModel.TaskBean>) : BaseQuickAdapter<TaskViewModel.TaskBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder?, item: TaskViewModel.TaskBean?) {
        if (helper == null || item == null) return
        // Skips Glide when the image URL is empty or null.
        if (!TextUtils.isEmpty(item.gloveIamge)) {
            val view = helper.getView<ImageView>(R.id.itemPic)
            if (view != null) {
                Glide.with(view).load(item.gloveIamge).into(view)
            }
        }
        helper.setText(R.id.title,
            helper.itemView.context.getString(R.string.format_task_gloves_title,
                item.gloveName, item.haveNum, item.buyNum))
        helper.setText(
            R.id.needStar, helper.itemView.context
                .getString(R.string.format_naive_start, item.glovePrice.toFloat()))
        helper.setText(R.id.rewardStar,
            helper.itemView.context.getString(R.string.format_2_digit_float_number, item.gloveProfit.toFloat()))
        helper.setText(R.id.activation,
            helper.itemView.context.getString(R.string.format_2_digit_float_number, item.glovePower.toFloat()))
        helper.setText(R.id.todo, genTodoDescribeString(item.videoSecond))
        // The first row gets the exchange label and every later row the purchase label.
        helper.setText(R.id.exchange, if (helper.layoutPosition > 0) "购买" else "兑换")
        // setGone shows the view when the flag is true, so the button is hidden only in the first
        // row, and only when haveNum is 1 or more.
        helper.setGone(
            R.id.exchange,
            (helper.layoutPosition > 0) or (item.haveNum < 1) or false)
        helper.addOnClickListener(R.id.exchange)
        helper.addOnClickListener(R.id.details)
    }

    /**
     * Picks the largest whole unit and truncates: 5400 seconds gives 1 hour, 150 gives 2 minutes,
     * 45 gives 45 seconds; zero or negative keeps the once-a-day text.
     */
    private fun genTodoDescribeString(videoSecond: Int): String {
        var result: String
        result = "完成方式：每天观看一次视频"
        if (videoSecond > 0) {
            var hour = videoSecond / 3600
            if (hour >= 1) {
                result = "完成方式：每天观看${hour}小时视频"
            } else {
                var minute = videoSecond / 60
                if (minute >= 1) {
                    result = "完成方式：每天观看${minute}分钟视频"
                } else {
                    if (videoSecond in 1..60) {
                        result = "完成方式：每天观看${videoSecond}秒钟视频"
                    }
                }
            }
        }
        return result
    }
}
