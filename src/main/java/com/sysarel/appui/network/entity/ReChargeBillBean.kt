package com.sysarel.appui.network.entity

/**
 * The phone bill recharges (selectRechargeBill); only its rows are read.
 */
class ReChargeBillBean {
    /**
     * One recharge: rechargeStatus 1 in progress, 2 credited, 3 not credited.
     */
    data class Record(
        val createTime: String?,
        val billName: String?,
        val rechargeStatus: Int?
    )
}
