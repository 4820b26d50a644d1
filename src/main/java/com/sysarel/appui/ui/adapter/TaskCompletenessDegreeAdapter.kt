/*
 * Binds completion-history rows showing watch duration, finish rate as a percentage and the
 * creation time.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.ui.viewmodel.TaskViewModel
import com.sysarel.appui.utils.NumUtil

class TaskCompletenessDegreeAdapter(layoutId: Int, data: List<TaskViewModel.TaskCompletenessBean>) :
    BaseQuickAdapter<TaskViewModel.TaskCompletenessBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: TaskViewModel.TaskCompletenessBean?) {
        item ?: return
        // finishRate is scaled by 100 before formatting, so 0.456 becomes 45.6 followed by %.
        helper.setText(R.id.watchDuring, getFormatDuring(item.videoSecond))
            .setText(R.id.completDegree, "${NumUtil.format2digitAtMost((item.finishRate * 100).toFloat())}%")
            .setText(R.id.dateTime, item.createTime)
    }

    /**
     * Uses one truncated unit: negative gives 0 seconds, 3599 gives 59 minutes, 7199 gives 1 hour.
     */
    private fun getFormatDuring(videoSecond: Int): String {
        if (videoSecond < 0)
            return "0秒"
        else if (videoSecond < 60)
            return "$videoSecond 秒"
        else if (videoSecond < 3600)
            return "${videoSecond / 60} 分钟"
        else
            return "${videoSecond / 3600} 小时"
    }
}
