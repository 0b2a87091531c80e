/*
 * Shows the user's nickname, phone and balance, fetched once when the view is created, and opens
 * the about screen from its link. A failed fetch leaves the fields as the layout set them and only
 * toasts.
 */
package com.task.hsh.net.ui.fragment.me

import android.content.Intent
import android.view.View

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.entity.UserInfoBean
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.ui.activity.about.AboutActivity
import com.task.hsh.net.ui.base.BaseFragment
import com.task.hsh.net.utils.applySchedulers

import kotlinx.android.synthetic.main.fragment_me.*

/**
 * 我的
 */
class MeFragment : BaseFragment() {

    override fun provideContentViewId(): Int = R.layout.fragment_me

    override fun initView(rootView: View) {
    }

    override fun initData() {
        getUserInfos()
    }

    override fun initListener() {
        me_about.setOnClickListener { startActivity(Intent(mContext, AboutActivity::class.java)) }
    }

    fun getUserInfos() {
        App.instance!!.getUserInfo(mutableMapOf()).applySchedulers()
            .subscribe(object : HttpObserver<BaseResponseEntity<UserInfoBean>>(mContext!!) {
                override fun success(t: BaseResponseEntity<UserInfoBean>) {
                    me_nickname.text = t.data.nickname
                    me_phone.text = t.data.phone
                    // Example: surplusMoney "8.50" shows as 余额：8.50元.
                    me_money.text = "余额：" + t.data.surplusMoney + "元"
                }
            })
    }
}
