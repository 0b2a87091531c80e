/*
 * Shows how to get in touch after an application succeeds. On opening, it copies the contact text
 * to the clipboard and labels the page and button according to the consult type from the launching
 * intent. The click handler relies on initView having filled consultType and consultTxt; for type
 * "7", consultTxt is replaced by one chosen image path. For other types the button passes the
 * parsed type and the text to startTheThirdParty. For "7" it downloads the image on a background
 * thread and shows the result on the UI thread.
 */
package com.task.hsh.net.ui.activity.xk

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.task.hsh.R
import com.task.hsh.net.ui.base.BaseActivity
import com.task.hsh.net.utils.DownLoadImageService
import com.task.hsh.net.utils.setCenterCrop
import com.task.hsh.net.utils.showToast
import com.task.hsh.net.utils.startTheThirdParty
import kotlinx.android.synthetic.main.activity_apply_success.*
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Random

/**
 * 申请成功页：复制咨询方式并打开对应应用，或下载二维码
 */
class ApplySuccessActivity : BaseActivity() {
    override fun provideContentViewId(): Int {
        return R.layout.activity_apply_success
    }

    /**
     * Filled in initView and used only there to copy the contact text.
     */
    private var cm: ClipboardManager? = null
    private var consultType = "" //咨询方式0座机 1微信 2公众号 3QQ 4QQ群 5邮箱 6网址 7二维码
    private var consultTxt = "" //咨询方式对应内容 座机号，微信号码，二维码链接，QQ号码，QQ群号码，邮箱地址，公众号，网址链接地址等
    private var consultFormat = ""

    override fun initView() {
        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        consultType = intent.getStringExtra("consultType")
        consultTxt = intent.getStringExtra("consultTxt")
        consultFormat = intent.getStringExtra("consultFormat")

        // The copy happens as soon as the page opens, so the later "copied" toast refers to this
        // copy. For type "7" the clipboard gets the unsplit text, because codeUrl runs afterwards.
        cm?.text = consultTxt
        apply_success_tv.text = "留言格式：$consultFormat"

        when (consultType) {
            "0" -> {
                apply_success_format.text = "电话：$consultTxt"
                apply_success_btn.text = "复制电话并前去拨打"
            }
            "1" -> {
                apply_success_format.text = "vx：$consultTxt"
                apply_success_btn.text = "复制vx并打开vx"
            }
            "2" -> {
                apply_success_format.text = "vx公众号：$consultTxt"
                apply_success_btn.text = "复制vx并打开vx"
            }
            "3" -> {
                apply_success_format.text = "qq：$consultTxt"
                apply_success_btn.text = "复制QQ并打开QQ"
            }
            "4" -> {
                apply_success_format.text = "qq群：$consultTxt"
                apply_success_btn.text = "复制QQ并打开QQ"
            }
            "5" -> {
                apply_success_format.text = "邮箱：$consultTxt"
                apply_success_btn.text = "复制邮箱并打开邮箱"
            }
            "6" -> {
                apply_success_format.text = "网址：$consultTxt"
                apply_success_btn.text = "复制网址并打开"
            }
            "7" -> {
                apply_success_format.text = "保存二维码到相册，打开微信扫一扫，选择相册二维码"
                apply_success_btn.text = "下载二维码到本地"
                // The chosen path is stored back into consultTxt, so the image shown and the image
                // downloaded later are the same one.
                consultTxt = codeUrl(consultTxt)
                setCenterCrop(this, consultTxt, apply_success_icon)
            }
            else -> {
                apply_success_format.text = "电话：$consultTxt"
                apply_success_btn.text = "复制电话并前去拨打"
            }
        }
    }

    //多个二维码地址以逗号分隔时随机取一个
    private fun codeUrl(url: String): String {
        var newUrl = url
        if (newUrl.indexOf(",") != -1) {
            val urlList = newUrl.split(",")
            newUrl = urlList[Random().nextInt(urlList.size)]
        }
        return newUrl
    }

    override fun initData() {

        val anim = AnimationUtils.loadAnimation(this, R.anim.shake)
        // The button shakes until the page closes.
        anim?.repeatCount = Animation.INFINITE
        apply_success_btn.startAnimation(anim)

        // Only EventBus subscribers that accept String events receive this.
        EventBus.getDefault().post("showJobList")
    }

    override fun initListener() {
        xk_back.setOnClickListener { finish() }
        apply_success_btn.setOnClickListener {
            if (consultType != "7") {
                showToast(this, "复制成功")
                // Integer.parseInt throws NumberFormatException if consultType is not numeric. The
                // else-branch of initView does not guard against that case.
                startTheThirdParty(this, Integer.parseInt(consultType), consultTxt)
            } else {
                btnDown()
            }
        }
    }

    //从网络上下载图片并且保存本地
    fun btnDown() {

        //申请权限
        if (singlePermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The download runs off the main thread, which is why every callback shows its toast
            // through runOnUiThread.
            Thread(
                DownLoadImageService(//加载网络图片
                    this,
                    "https://static.cdn.example$consultTxt",

                    System.currentTimeMillis().toString(),
                    ".jpg",
                    object : DownLoadImageService.ImageDownLoadCallBack {
                        override fun onDownLoadSuccess(file: File?) {
                            runOnUiThread {

                                showToast(this@ApplySuccessActivity, "图片保存成功")
                            }
                            println("------------------------------" + file?.path)
                        }

                        // Both success overloads report the same message, whether a file or a
                        // bitmap comes back.
                        override fun onDownLoadSuccess(bitmap: Bitmap?) {
                            runOnUiThread {
                                showToast(this@ApplySuccessActivity, "图片保存成功")

                            }
                            println("------------------------------")
                        }

                        override fun onDownLoadFailed() {
                            runOnUiThread {
                                showToast(this@ApplySuccessActivity, "图片保存失败")

                            }

                            println("++++++++++++++++++++++++++++++++++++")
                        }
                    }

                )
            ).start()
        }
    }
}
