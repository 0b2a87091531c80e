/*
 * Shows the task list on its own screen, reusing the home tab's task row holder on topspeed_tasks.
 * It loads order "0" once created. Each sort tap comes back through setOnTaskTypeListener, which
 * refetches and re-inits the holder with the chosen type.
 */
package com.task.hsh.net.ui.activity.more_task

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.ui.fragment.home.contract.ITaskTypeListener
import com.task.hsh.net.ui.fragment.home.viewholder.YoYoTaskRvViewHolder
import com.task.hsh.net.utils.applySchedulers

import kotlinx.android.synthetic.main.activity_topspeed.*

/**
 * 极速任务：the task list with the home tab's sort buttons; a task opens its details.
 */
class TopspeedActivity : BaseActivity(), ITaskTypeListener {
    // Null until initView, which BaseActivity runs before initData starts the first load.
    private var tasks: YoYoTaskRvViewHolder? = null

    override fun provideContentViewId(): Int = R.layout.activity_topspeed

    override fun initView() {
        tasks = YoYoTaskRvViewHolder(topspeed_tasks, this)
    }

    override fun initData() {
        setOnTaskTypeListener("0")
    }

    override fun initListener() {
        topspeed_back.setOnClickListener { finish() }
    }

    override fun setOnTaskTypeListener(type: String) {
        App.instance!!.getTaskListBy(mutableMapOf("type" to type)).applySchedulers()
            .subscribe(object : HttpObserver<BaseResponseEntity<AppListBean>>(this) {
                override fun success(t: BaseResponseEntity<AppListBean>) {
                    // A failed load never reaches here, so the holder keeps its previous rows.
                    tasks?.init(this@TopspeedActivity, t.data.list, this@TopspeedActivity, type)
                }
            })
    }
}
