/*
 * Runs the home screen's requests and hands each result to the IHomeContract.View given to
 * initView. updateApp chains the release, home data and recommendation requests, each starting
 * inside the previous one's success, so a failure stops the rest. Every request subscribes through
 * observer(), which ends the swipe refresh on failure and reports a token-invalid failure to the
 * view. It also offers a newer app build for download and opens the task screen picker.
 */
package com.task.hsh.net.ui.fragment.home.presenter

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.widget.TextView

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.network.error_exception.TokenException
import com.task.hsh.net.ui.activity.more_task.TopspeedActivity
import com.task.hsh.net.ui.activity.splash.ReleaseBean
import com.task.hsh.net.ui.activity.xk.XKActivity
import com.task.hsh.net.ui.fragment.home.contract.IHomeContract
import com.task.hsh.net.utils.ObtainVersion
import com.task.hsh.net.utils.applySchedulers
import com.task.hsh.net.utils.selectDialog
import com.task.hsh.net.utils.showToast

class HomePresenter {
    private var context: Context? = null
    private var view: IHomeContract.View? = null
    private var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Call this before any request, because observer() reads context with !! as each request
     * subscribes.
     */
    fun initView(context: Context, view: IHomeContract.View, swipeRefresh: SwipeRefreshLayout) {
        this.context = context
        this.view = view
        this.swipeRefresh = swipeRefresh
    }

    /**
     * Asks for the release (the skip type, and a newer version to offer), then the home data, then
     * the recommendation. The task list of the given type follows from the view's getIndex.
     */
    fun updateApp(type: String) {
        App.instance!!.getRelease(mutableMapOf()).applySchedulers()
            .subscribe(observer<ReleaseBean> {
                view?.setSkipType(it.data.skipType)
                // The version check comes before getIndex, so the update dialog can open while the
                // home data loads.
                offerRelease(it.data)
                getIndex()
            })
    }

    private fun getIndex() {
        App.instance!!.getIndex(mutableMapOf()).applySchedulers()
            .subscribe(observer {
                view?.getIndex(it)
                // Nested in the home data's success, so getRecommend always reaches the view after
                // getIndex.
                App.instance!!.getRecommend(mutableMapOf()).applySchedulers()
                    .subscribe(observer { recommend -> view?.getRecommend(recommend) })
            })
    }

    fun getTask(type: String) {
        App.instance!!.getTaskListBy(mutableMapOf("type" to type)).applySchedulers()
            .subscribe(observer { view?.getTask(it) })
    }

    fun getBanner() {
        App.instance!!.getBanner(mutableMapOf()).applySchedulers()
            .subscribe(observer { view?.getBanner(it) })
    }

    /**
     * Claims the welfare money.
     */
    fun updateWelfareStatus() {
        // The server's message is the only feedback, and no view callback follows.
        App.instance!!.updateWelfareStatus(mutableMapOf()).applySchedulers()
            .subscribe(observer { context?.showToast(it.msg) })
    }

    /**
     * Lets the user pick Topspeed tasks or today's jobs.
     */
    fun openSelectorTask() {
        val context = context ?: return
        AlertDialog.Builder(context)
            .setItems(arrayOf("极速任务", "今日兼职")) { _, which ->
                val target = if (which == 0) TopspeedActivity::class.java else XKActivity::class.java
                context.startActivity(Intent(context, target))
            }
            .show()
    }

    private fun offerRelease(release: ReleaseBean) {
        val context = context ?: return
        // Example: remote "1.2.0" and installed "1.1.9" go on to the dialog, while an equal or
        // older remote returns here.
        if (!isNewer(release.androidNumber, ObtainVersion.getVersionName(context))) return
        selectDialog(context, release.content, false)?.apply {
            findViewById<TextView>(R.id.dialog_save).setOnClickListener {
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The file is saved to the public Downloads folder as hsh.apk, with a notification
                // when it completes.
                manager.enqueue(
                    DownloadManager.Request(Uri.parse(release.androidUrl))
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "hsh.apk")
                        .setMimeType("application/vnd.android.package-archive")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                )
                // The dialog closes once the download is queued, not when it finishes.
                dismiss()
            }
        }
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.0.10" is newer than "1.0.9".
     */
    private fun isNewer(remote: String, installed: String): Boolean {
        // Parts that are not numbers count as 0, so "1.0-beta" reads as 1 and 0.
        val r = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val l = installed.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(r.size, l.size)) {
            // Missing parts count as 0, so "1.0" equals "1.0.0"; for "1.0.10" against "1.0.9",
            // index 2 gives 10 - 9 = 1, so the remote is newer.
            val diff = r.getOrElse(i) { 0 } - l.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        // Equal versions are not newer, so the same build offers nothing.
        return false
    }

    /**
     * A token-invalid answer reaches the view's loadFinish; any failure ends the refresh.
     */
    private fun <T> observer(onSuccess: (BaseResponseEntity<T>) -> Unit) =
        object : HttpObserver<BaseResponseEntity<T>>(context!!) {
            override fun success(t: BaseResponseEntity<T>) = onSuccess(t)

            override fun onError(e: Throwable) {
                // super.onError still shows the toast before the extra handling.
                super.onError(e)
                swipeRefresh?.isRefreshing = false
                if (e is TokenException) view?.loadFinish()
            }
        }
}
