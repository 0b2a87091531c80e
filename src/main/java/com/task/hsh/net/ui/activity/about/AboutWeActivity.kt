/*
 * Shows the IMEI and OAID stored in shared preferences, and copies each to the clipboard on a long
 * press. It also shows the version name and a back button.
 */
package com.task.hsh.net.ui.activity.about

import android.content.ClipboardManager
import android.content.Context
import com.task.hsh.App
import com.task.hsh.R
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.utils.ObtainVersion
import com.task.hsh.net.utils.showToast
import kotlinx.android.synthetic.main.activity_about_we.*

class AboutWeActivity: BaseActivity() {
    override fun initView() {
        // Values are read once here, defaulting to "0" and an empty string; the long-press copies
        // reuse these captured values.
        var imei = App.SP?.getString("imei", "0")
        var oaid = App.SP?.getString("oaid", "")
        about_imei.text= "IMEI："+imei
        about_oaid.text= "OAID："+oaid
        about_imei.setOnLongClickListener {
            //获取剪贴板管理器
            var cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setText(imei)
            showToast("复制成功")
            // Returning true consumes the long press so no ordinary click follows.
            return@setOnLongClickListener true
        }

        about_oaid.setOnLongClickListener {
            //获取剪贴板管理器
            var cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setText(oaid)
            showToast("复制成功")
            return@setOnLongClickListener true
        }
    }

    override fun initData() {
        // Uppercase "V" prefix, unlike the lowercase "v" used on the main about screen.
        about_we_code.text="V"+ObtainVersion.getVersionName(this)
    }

    override fun initListener() {
        about_we_back.setOnClickListener {
            finish()
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_about_we
    }

}
