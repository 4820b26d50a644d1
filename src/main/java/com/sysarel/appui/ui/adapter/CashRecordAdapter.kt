/*
 * Lists withdrawal records, each showing its formatted creation time, a status label, and the
 * amount together with the kind of funds withdrawn.
 */
package com.sysarel.appui.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nim.starfire.R
import com.sysarel.appui.kotlinutil.formatDateTime
import com.sysarel.appui.mvp.mine.CashRecordBean

class CashRecordAdapter(layoutId: Int, data: MutableList<CashRecordBean>)
    : BaseQuickAdapter<CashRecordBean, BaseViewHolder>(layoutId, data) {

    override fun convert(helper: BaseViewHolder, item: CashRecordBean?) {
        // A null item leaves the recycled row's previous texts in place.
        if (item != null) {

            helper.setText(R.id.tv_time,item.createDate.formatDateTime())
            when(item.status){
                1->{//提现中
                    helper.setText(R.id.tv_status,"提现中")
                }
                2->{//提现成功
                    helper.setText(R.id.tv_status,"提现成功")
                }
                else->{//提现失败
                    helper.setText(R.id.tv_status,"未通过")
                }
            }

            // Type 2 with num 50 shows "提现数量：50 消费金", while a type other than 1 or 2 sets no
            // amount text.
            when(item.type){
                1->{//现金
                    helper.setText(R.id.tv_money,"提现数量："+item.num+" 现金")
                }
                2->{//消费金
                    helper.setText(R.id.tv_money,"提现数量："+item.num+" 消费金")
                }
            }

        }

    }
}
