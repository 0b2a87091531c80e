/*
 * Fetches one task by the id its Intent carries and fills the title, price, description and
 * content views from the answer, and the back view closes the screen. Nothing shows until the
 * response arrives, and failures only toast through HttpObserver.
 */
package com.task.hsh.net.ui.fragment.reward

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.ui.fragment.reward.bean.TaskInfoBean
import com.task.hsh.net.utils.applySchedulers

import kotlinx.android.synthetic.main.activity_sub_task_info.*

/**
 * 任务详情 of the task whose "id" the Intent carries.
 */
class SubTaskInfoActivity : BaseActivity() {

    override fun provideContentViewId(): Int = R.layout.activity_sub_task_info

    override fun initView() {
    }

    override fun initData() {
        // The id must be a String extra, because getStringExtra returns null for a missing or
        // differently typed extra.
        App.instance!!.getTaskDetail(mutableMapOf("id" to intent.getStringExtra("id"))).applySchedulers()
            .subscribe(object : HttpObserver<BaseResponseEntity<TaskInfoBean>>(this) {
                override fun success(t: BaseResponseEntity<TaskInfoBean>) {
                    task_info_title.text = t.data.title
                    // Example: price "5" shows as +5.
                    task_info_price.text = "+" + t.data.price
                    task_info_desc.text = t.data.desc
                    task_info_content.text = t.data.content
                }
            })
    }

    override fun initListener() {
        task_info_back.setOnClickListener { finish() }
    }
}
