/*
 * Covers the jobs list in XKActivity, enrolling in a job, and ApplySuccessActivity. The result
 * screen's one button acts by consult type: it dials, browses, opens an outside app, or downloads
 * a QR image. job() builds one list entry as JSON, and success() opens the result screen with the
 * three consult extras.
 */
package com.task.hsh

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.task.hsh.net.ui.activity.xk.ApplySuccessActivity
import com.task.hsh.net.ui.activity.xk.XKActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class JobsTest : AppTest() {
    /**
     * price is a JSON number while every other field is a string.
     */
    private fun job(type: String, txt: String, enrolled: Int) = "{\"id\":\"11\",\"title\":\"理货员\",\"price\":120.0,\"address\":\"城东\"," +
        "\"enrollNum\":\"$enrolled\",\"consultType\":\"$type\",\"consultTxt\":\"$txt\",\"consultFormat\":\"姓名+电话\"}"

    private fun success(type: String, txt: String) = start(ApplySuccessActivity::class.java,
        Intent().putExtra("consultType", type).putExtra("consultTxt", txt).putExtra("consultFormat", "姓名+电话"))

    private fun itemText(xk: XKActivity, id: Int) =
        xk.findViewById<RecyclerView>(R.id.xk_list).getChildAt(0).findViewById<TextView>(id).text.toString()

    @Test
    fun jobsListAndEnrollingOpensApplySuccessThenTheListReloads() {
        replies["position/today"] = ok("[${job("0", "02188886666", 8)}]")
        replies["position/enroll"] = ok("{}")
        val xk = start(XKActivity::class.java)
        // Price 120.0 is shown with 元 after it, and enrollNum 8 as 已报名8人.
        assertEquals(listOf("理货员", "120.0元", "城东", "已报名8人"),
            listOf(R.id.xk_job_title, R.id.xk_job_price, R.id.xk_job_address, R.id.xk_job_enroll_num).map { itemText(xk, it) })

        paths()
        xk.findViewById<RecyclerView>(R.id.xk_list).getChildAt(0).findViewById<TextView>(R.id.xk_job_enroll).performClick()
        val intent = started()
        assertEquals(listOf(ApplySuccessActivity::class.java.name, "0", "02188886666", "姓名+电话"),
            listOf(intent.component!!.className) + listOf("consultType", "consultTxt", "consultFormat").map { intent.getStringExtra(it) })

        // Nine enrolled before the return, so the list's reload shows up on the still-open
        // XKActivity.
        replies["position/today"] = ok("[${job("0", "02188886666", 9)}]")
        val done = start(ApplySuccessActivity::class.java, intent)
        idle()
        assertEquals(listOf("电话：02188886666", "留言格式：姓名+电话", "复制电话并前去拨打"),
            listOf(R.id.apply_success_format, R.id.apply_success_tv, R.id.apply_success_btn).map { text(done, it) })
        // Type 0 copies the number to the clipboard as soon as the screen starts, without a tap.
        assertEquals("02188886666", (done.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text)
        // Enrolling sends the job id, and the result screen then reloads today's list.
        assertEquals(listOf("position/enroll?id=11", "position/today?"), paths())
        assertEquals("已报名9人", itemText(xk, R.id.xk_job_enroll_num))
    }

    @Test
    fun contactButtonDialsOrBrowsesAndToastsWhenTheAppIsMissing() {
        click(success("0", "021888"), R.id.apply_success_btn)
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:021888"), started().let { listOf(it.action, it.dataString) })
        click(success("6", "http://jobs.example/1"), R.id.apply_success_btn)
        assertEquals(listOf(Intent.ACTION_VIEW, "http://jobs.example/1"), started().let { listOf(it.action, it.dataString) })
        // No app for type 1 is installed under Robolectric, so this ends in the missing-app toast.
        click(success("1", "wx123"), R.id.apply_success_btn)
        assertEquals("未安装对应的应用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun qrCodeIsDownloadedAndSavedOrItsFailureShown() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The key keeps its leading slash, because the dispatcher strips only /wechat/api/.
        replies["/img/qr.png"] = "QRIMAGE"
        // The first host is the mock server; the second is a port with nothing listening, so the
        // same download fails.
        for ((host, toast) in listOf(server.url("").toString().trimEnd('/') to "图片保存成功", "http://localhost:1" to "图片保存失败")) {
            // DownLoadImageService reads this property on every run, so setting it inside the loop
            // redirects each download.
            System.setProperty("cdn.base.url", host)
            val page = success("7", "/img/qr.png")
            assertEquals("下载二维码到本地", text(page, R.id.apply_success_btn))
            val shown = ShadowToast.shownToastCount()
            click(page, R.id.apply_success_btn)
            // The download runs on another thread, so the test waits up to 100 × 20 ms and runs
            // the looper each time so that a posted toast can appear.
            for (i in 0 until 100) if (ShadowToast.shownToastCount() == shown) Thread.sleep(20).also { idle() }
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // Cleared so later tests see image URLs unchanged.
        System.clearProperty("cdn.base.url")
        // One file only: the failing run never opened an output file, and the saved one holds the
        // served body.
        assertEquals("QRIMAGE", android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
            .listFiles()!!.single().readText())
    }
}
