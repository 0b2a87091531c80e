/*
 * Defines the home screen's side of its presenter exchange. HomePresenter holds one View and
 * passes successful responses to it as whole envelopes, so the screen gets msg and code along with
 * data.
 */
package com.task.hsh.net.ui.fragment.home.contract

import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.ui.activity.more_task.AppListBean
import com.task.hsh.net.ui.fragment.home.model.BannerBean
import com.task.hsh.net.ui.fragment.home.model.HomeRecommendBean
import com.task.hsh.net.ui.fragment.home.model.IndexBean
import com.task.hsh.net.ui.fragment.home.model.UserDayRankBean

interface IHomeContract {
    /**
     * What HomePresenter hands its answers to.
     */
    interface View {
        fun getIndex(responseEntity: BaseResponseEntity<IndexBean>)
        fun getTask(responseEntity: BaseResponseEntity<AppListBean>)
        fun getBanner(responseEntity: BaseResponseEntity<List<BannerBean>>)
        fun getRecommend(responseEntity: BaseResponseEntity<HomeRecommendBean>)
        /**
         * Takes the release's skipType, which arrives before the home data is requested.
         */
        fun setSkipType(string: String)

        /**
         * The token is no longer valid.
         */
        fun loadFinish()
        fun getUserDayRank(responseEntity: BaseResponseEntity<List<UserDayRankBean>>)
    }
}
