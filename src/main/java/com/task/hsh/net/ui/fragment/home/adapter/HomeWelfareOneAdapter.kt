package com.task.hsh.net.ui.fragment.home.adapter

import android.content.Context

import com.task.hsh.net.ui.fragment.home.model.IndexBean

/**
 * The welfare ranking, one winner a line, without end.
 */
class HomeWelfareOneAdapter(context: Context, ranking: List<IndexBean.Ranking>) :
    HomeWelfareTwoAdapter(context, ranking.map { "恭喜${it.nickname}领取福利${it.money}元" })
