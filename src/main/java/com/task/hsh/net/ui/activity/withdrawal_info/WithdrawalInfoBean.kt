/*
 * Holds one page of withdrawal records with the next page number, each record carrying amount,
 * status, user and timestamps.
 */
package com.task.hsh.net.ui.activity.withdrawal_info

data class WithdrawalInfoBean(
    var nextPage: Int,
    var data: List<Data>
) {
    data class Data(
        var id: Int,
        var money: String,
        var status: Int,
        var userId: Int,
        var adminId: Any,
        var payTime: Int,
        var createTime: String
    )
}
