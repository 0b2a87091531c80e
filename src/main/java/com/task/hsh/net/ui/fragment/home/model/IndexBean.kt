/*
 * The parsed home payload that HomePresenter passes to the view's getIndex; welfare feeds
 * MultipleAdapter, and its ranking feeds HomeWelfareOneAdapter.
 */
package com.task.hsh.net.ui.fragment.home.model

/**
 * The home data: welfareMoney is the unclaimed welfare ("0" when none), welfare.ranking the winners list.
 */
data class IndexBean(
    var watchVideoNum: Int,
    var wechatCustomer: String,
    var welfareMoney: String,
    var welfare: Welfare
) {
    data class Welfare(var ranking: List<Ranking>)

    data class Ranking(var nickname: String, var money: String)
}
