/*
 * Shows feedback records with a status label, time, question text and an optional reply.
 */
package com.sysarel.appui.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.model.bean.FeedbackRecordBean

class FeedbackRecordsAdapter(layoutId: Int, data: MutableList<FeedbackRecordBean>) :
    BaseQuickAdapter<FeedbackRecordBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: FeedbackRecordBean) {
        helper.itemView.apply {
            // Status 2 maps to 已处理 and 3 to 拒绝处理. Status 1 and every other value, including
            // unknown codes, show 正在处理.
            when (item.feedbackStatus) {
                1-> findViewById<TextView>(R.id.tv_status).text="正在处理"
                2-> findViewById<TextView>(R.id.tv_status).text="已处理"
                3-> findViewById<TextView>(R.id.tv_status).text="拒绝处理"
                else ->{
                    findViewById<TextView>(R.id.tv_status).text="正在处理"
                }
            }
            // Null time or content is shown as an empty string, so a recycled row never keeps old
            // text.
            findViewById<TextView>(R.id.tv_time).text=item.createTime?:""
            findViewById<TextView>(R.id.tv_question).text=item.feedbackContext?:""
            // tv_answer shows a remark, prefixed with the 回复： label, and is emptied without one.
            findViewById<TextView>(R.id.tv_answer).text = ""
            item.feedbackRemark?.let {
                findViewById<TextView>(R.id.tv_answer).text="回复："+it
            }
        }
    }

}
