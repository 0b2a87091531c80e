/*
 * Shows the splash layout and decides where the user goes next. onCreate first closes a duplicate
 * instance started from the launcher. initData saves the system SDK string, reads id, phone and
 * token from shared preferences, then calls load. load opens MainActivity at once when all three
 * are non-empty. Otherwise it starts a two-second RxJava timer that opens LoginActivity, and
 * onDestroy disposes that timer so it cannot fire after the screen is gone.
 */
package com.task.hsh.net.ui.activity.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.ui.activity.login.LoginActivity
import com.task.hsh.net.ui.activity.main.MainActivity
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.utils.SystemUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 描述: 启动页
 */
class SplashActivity :BaseActivity(){


    private var id: String? = null
    private var phone: String? = null
    private var token: String? = null
    /**
     * Kept so onDestroy can cancel the pending login navigation; it stays null on the MainActivity
     * path.
     */
    private var timer: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched again from the launcher while the task already exists: just close this instance
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
    }

    override fun initView() {
        setMa(false)
    }

    @SuppressLint("CheckResult")
    override fun initData() {

        // commit writes synchronously and returns a success flag, which is ignored here.
        App.EDIT?.putString("iphoneVersion", SystemUtil.getSystemSDK())?.commit()

        id = App.SP?.getString("id", "")
        phone = App.SP?.getString("phone", "")
        token = App.SP?.getString("token", "")

        load()
    }

    @SuppressLint("CheckResult")
    private fun load() {
        // All three values must differ from the empty string; for example, a saved token with an
        // empty phone still takes the login path.
        if(id != "" && phone != "" && token != "") {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
        else{
            // Without saved credentials, the login screen opens after a two-second delay instead
            // of immediately, unless the splash screen is closed before then.
            timer = Observable.timer(2, TimeUnit.SECONDS)
                .subscribe {

                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    finish()
                }
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_splash
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.dispose()
    }

}
