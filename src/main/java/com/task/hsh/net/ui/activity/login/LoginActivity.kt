/*
 * Logs a user in with a phone number and SMS code. One button asks the server to send a code. The
 * other posts the phone and code and, on success, stores the id, phone and token in the shared
 * preferences and replaces itself with the main screen. Both handlers call phone(), which stops
 * them when the field is blank, and failures reach HttpObserver's toast.
 */
package com.task.hsh.net.ui.activity.login

import android.content.Intent

import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.ui.activity.login.mvp.model.bean.LoginBean
import com.task.hsh.net.ui.activity.main.MainActivity
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.utils.applySchedulers
import com.task.hsh.net.utils.showToast

import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录：手机号和短信验证码
 */
class LoginActivity : BaseActivity() {

    override fun provideContentViewId(): Int = R.layout.activity_login

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        login_get_code.setOnClickListener {
            // Leaves the listener without sending a request when phone() returned null.
            val phone = phone() ?: return@setOnClickListener
            // Only the server's message is used; the list in data is not read.
            App.instance!!.getCode(mutableMapOf("phone" to phone)).applySchedulers()
                .subscribe(object : HttpObserver<BaseResponseEntity<List<String>>>(this) {
                    override fun success(t: BaseResponseEntity<List<String>>) {
                        showToast(t.msg)
                    }
                })
        }
        login_btn.setOnClickListener {
            val phone = phone() ?: return@setOnClickListener
            val map = mutableMapOf("phone" to phone, "code" to login_code.text.toString().trim())
            App.instance!!.login(map).applySchedulers()
                .subscribe(object : HttpObserver<BaseResponseEntity<LoginBean>>(this) {
                    override fun success(t: BaseResponseEntity<LoginBean>) {
                        // Splash opens the main screen when all three are stored.
                        App.EDIT?.putString("id", t.data.userInfo.id)
                        App.EDIT?.putString("phone", t.data.userInfo.phone)
                        App.EDIT?.putString("token", t.data.token)
                        // commit writes the three values synchronously before the main screen
                        // starts.
                        App.EDIT?.commit()
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        // finish removes login from the back stack, so Back from the main screen
                        // does not return here.
                        finish()
                    }
                })
        }
    }

    /**
     * The typed phone, or null (with a toast) when it is empty.
     */
    private fun phone(): String? {
        // Trimmed, so a field holding only spaces counts as empty.
        val phone = login_phone.text.toString().trim()
        if (phone.isEmpty()) {
            showToast("请输入手机号")
            return null
        }
        return phone
    }
}
