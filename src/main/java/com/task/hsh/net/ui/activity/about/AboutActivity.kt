/*
 * Runs a settings screen that shows the version and cache size, opens the agreement pages and the
 * about-us screen, and puts confirmation dialogs in front of cache clearing and logout. Clearing
 * runs on a worker thread beside a 3050 ms main-thread timer. The worker messages the main-thread
 * handler when the recomputed size reads zero, and either the handler or the timer's onFinish
 * updates the size label with a toast. Logout blanks the stored credentials, signs off analytics
 * and restarts the task at the login screen.
 */
package com.task.hsh.net.ui.activity.about

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.widget.TextView
import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.ui.activity.login.LoginActivity
import com.task.hsh.net.ui.activity.web.BaseWebActivity
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.utils.CacheDataManager
import com.task.hsh.net.utils.selectDialog
import com.task.hsh.net.utils.showToast
import com.task.hsh.net.utils.ObtainVersion
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity() {

    override fun initData() {
        about_version_code.text = "v" + ObtainVersion.getVersionName(this)
        about_cache_size.text = CacheDataManager.getTotalCacheSize(this)
    }

    override fun initListener() {
        super.initListener()
        about_back.setOnClickListener { finish() }
        // Both agreement links reuse BaseWebActivity, passing the page title and URL as the
        // "title" and "url" extras.
        about_user_agreement.setOnClickListener {
            startActivity(
                Intent(this, BaseWebActivity::class.java)
                    .putExtra("title", "用户服务协议")
                    .putExtra("url", "http://docs.example/protocol.html")
            )
        }
        about_user_privacy.setOnClickListener {
            startActivity(
                Intent(this, BaseWebActivity::class.java)
                    .putExtra("title", "用户隐私协议")
                    .putExtra("url", "http://docs.example/secret.html")
            )
        }

        about_we.setOnClickListener {
            startActivity(
                Intent(this, AboutWeActivity::class.java)
            )
        }

        about_cache.setOnClickListener {
            // When selectDialog returns null the apply block is skipped, so no confirm handler is
            // attached.
            selectDialog(this, "是否清楚当前缓存", false)?.apply {
                findViewById<TextView>(R.id.dialog_save).setOnClickListener {
                    // Started before the timer; the worker's 3000 ms sleep normally keeps its
                    // finally-block cancel from running until the timer is going.
                    Thread(clearCache()).start()
                    countDownTimer.start()
                    dismiss()
                }
            }
        }
        about_exit.setOnClickListener {
            selectDialog(this, "是否退出登陆", false)?.apply {
                findViewById<TextView>(R.id.dialog_save).setOnClickListener {

                    // Credentials are overwritten with empty strings rather than removed, and
                    // commit writes them synchronously before navigation.
                    App.EDIT?.putString("id", "")
                    App.EDIT?.putString("code", "")
                    App.EDIT?.putString("token", "")
                    App.EDIT?.commit()
                    dismiss()
                    // Ends the Umeng analytics account session for the signed-out user.
                    MobclickAgent.onProfileSignOff()
                    // NEW_TASK with CLEAR_TASK discards this activity and the rest of the back
                    // stack, leaving LoginActivity as the only screen.
                    startActivity(
                        Intent(this@AboutActivity, LoginActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    )
                }
            }
        }
    }

    // Created with the no-argument constructor while the activity is being constructed, so it
    // binds to the main looper and runs its messages on the UI thread.
    val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {
                // Sent only by clearCache once the recomputed size starts with "0". The timer then
                // reports nothing more, so the toast shows once.
                0 -> {
                    countDownTimer.cancel()
                    this@AboutActivity.showToast("清理完成")
                    try {
                        // Re-measures rather than using the worker's result; any failure while
                        // reading or setting is only printed.
                        this@AboutActivity.findViewById<TextView>(R.id.about_cache_size).text =
                            CacheDataManager.getTotalCacheSize(this@AboutActivity)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    // 3050 ms runs just past the worker's 3000 ms sleep; onTick is unused, only onFinish matters.
    // The worker cancels it once it is done, and the handler when it has reported the result.
    private var countDownTimer = object : CountDownTimer(3050, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // Shows the same toast as the handler but writes a fixed "0.0Byte" label without
            // re-measuring.
            this@AboutActivity.showToast("清理完成")
            this@AboutActivity.findViewById<TextView>(R.id.about_cache_size).text = "0.0Byte"
        }
    }

    // Sleeps 3 s after clearing, then recomputes the size; only a zero size sends the message. The
    // timer is cancelled whatever the outcome, so a size that is not zero or an exception reports
    // no clear.
    inner class clearCache : Runnable {
        override fun run() {
            try {
                CacheDataManager.clearAllCache(this@AboutActivity)
                Thread.sleep(3000)
                val size = CacheDataManager.getTotalCacheSize(this@AboutActivity)
                // Matches on the formatted text: "0.0Byte" sends the message, while "12.5KB" does
                // not.
                if (size.startsWith("0")) {
                    handler.sendEmptyMessage(0)
                }
            } catch (e: Exception) {
                // failures while clearing are ignored
            } finally {
                countDownTimer.cancel()
            }

        }
    }

    override fun initView() {
    }

    override fun provideContentViewId(): Int = R.layout.activity_about
}
