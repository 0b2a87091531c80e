/*
 * Lists today's jobs in a RecyclerView whose adapter shares the jobs list, so each load clears and
 * refills that list and then notifies the adapter. A tap on a row's enroll view sends the job id
 * and, on success, passes the job's consult fields to the next screen. The EventBus subscription
 * lasts from initData to onDestroy.
 */
package com.task.hsh.net.ui.activity.xk

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.ui.activity.xk.bean.SubEnrollBean
import com.task.hsh.net.ui.activity.xk.bean.ToDayBean
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.utils.applySchedulers
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.activity_xk.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 今日兼职：enrolling in a job opens ApplySuccessActivity, whose "showJobList" reloads the list.
 */
class XKActivity : BaseActivity() {
    /**
     * Never replaced, only mutated, because the adapter holds a reference to this same list.
     */
    private val jobs = ArrayList<ToDayBean>()

    override fun provideContentViewId(): Int = R.layout.activity_xk

    override fun initView() {
        xk_list.layoutManager = LinearLayoutManager(this)
        xk_list.adapter = object : CommonAdapter<ToDayBean>(this, R.layout.item_xk_job, jobs) {
            override fun convert(holder: ViewHolder, t: ToDayBean, position: Int) {
                holder.getView<TextView>(R.id.xk_job_title).text = t.title
                // Example: price "12" shows as 12元, and enrollNum 5 shows as 已报名5人.
                holder.getView<TextView>(R.id.xk_job_price).text = "${t.price}元"
                holder.getView<TextView>(R.id.xk_job_address).text = t.address
                holder.getView<TextView>(R.id.xk_job_enroll_num).text = "已报名${t.enrollNum}人"
                // Set on every bind, so a recycled row enrolls the job it now shows.
                holder.getView<TextView>(R.id.xk_job_enroll).setOnClickListener { enroll(t) }
            }
        }
    }

    override fun initData() {
        // EventBus keeps a registered subscriber referenced until the unregister in onDestroy.
        EventBus.getDefault().register(this)
        getToday()
    }

    override fun initListener() {
        xk_back.setOnClickListener { finish() }
    }

    @Subscribe
    fun onEvent(event: String) {
        // Every String posted on the default bus arrives here, and all others are ignored.
        if (event == "showJobList") getToday()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun getToday() {
        App.instance!!.getToday(mutableMapOf()).applySchedulers()
            .subscribe(object : HttpObserver<BaseResponseEntity<List<ToDayBean>>>(this) {
                override fun success(t: BaseResponseEntity<List<ToDayBean>>) {
                    jobs.clear()
                    jobs.addAll(t.data)
                    xk_list.adapter?.notifyDataSetChanged()
                }
            })
    }

    private fun enroll(job: ToDayBean) {
        // The consult extras come from the local job, not from the enroll response.
        App.instance!!.enroll(mutableMapOf("id" to job.id)).applySchedulers()
            .subscribe(object : HttpObserver<BaseResponseEntity<SubEnrollBean>>(this) {
                override fun success(t: BaseResponseEntity<SubEnrollBean>) {
                    startActivity(
                        Intent(this@XKActivity, ApplySuccessActivity::class.java)
                            .putExtra("consultType", job.consultType)
                            .putExtra("consultTxt", job.consultTxt)
                            .putExtra("consultFormat", job.consultFormat)
                    )
                }
            })
    }
}
