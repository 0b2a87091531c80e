/*
 * Robolectric tests of the me tab and the about, about-us and web screens, driven through
 * AppTest's helpers and checked by view texts, the intent started, preferences, clipboard or
 * toast. Cache clearing and logout act only once their dialog is confirmed through its dialog_save
 * button.
 */
package com.task.hsh

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView

import com.task.hsh.net.ui.activity.about.AboutActivity
import com.task.hsh.net.ui.activity.about.AboutWeActivity
import com.task.hsh.net.ui.activity.login.LoginActivity
import com.task.hsh.net.ui.activity.main.MainActivity
import com.task.hsh.net.ui.activity.web.BaseWebActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.time.Duration

class MeAboutTest : AppTest() {
    @Test
    fun meTabShowsTheUserInfoAndOpensAbout() {
        val main = main()
        click(main, R.id.main_me)
        idle()
        // Nickname and phone appear as given, and the balance gets a 余额： prefix and a 元 suffix;
        // the same three values come back from getUserInfo in NetworkTest.
        assertEquals(listOf("小明", "13800000000", "余额：12.50元"), listOf(R.id.me_nickname, R.id.me_phone, R.id.me_money).map { text(main, it) })
        click(main, R.id.me_about)
        assertEquals(AboutActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun aboutShowsVersionAndCacheSizeAndOpensItsPages() {
        // 2048 bytes divided by 1024 give 2, which the about screen shows below as 2.00KB.
        File(RuntimeEnvironment.getApplication().cacheDir, "img").writeBytes(ByteArray(2048))
        val about = start(AboutActivity::class.java)
        assertEquals(listOf("v1.0.0", "2.00KB"), listOf(R.id.about_version_code, R.id.about_cache_size).map { text(about, it) })
        // Each link is clicked in turn and its intent is reduced to class, title and url; both
        // links open BaseWebActivity and differ only in those extras.
        val pages = listOf(R.id.about_user_agreement, R.id.about_user_privacy).map {
            click(about, it)
            started().let { page -> listOf(page.component!!.className, page.getStringExtra("title"), page.getStringExtra("url")) }
        }
        assertEquals(listOf(listOf(BaseWebActivity::class.java.name, "用户服务协议", "http://docs.example/protocol.html"),
            listOf(BaseWebActivity::class.java.name, "用户隐私协议", "http://docs.example/secret.html")), pages)
        click(about, R.id.about_we)
        assertEquals(AboutWeActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun clearingTheConfirmedCacheEmptiesItsFolder() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "img").apply { writeBytes(ByteArray(100)) }
        val about = start(AboutActivity::class.java)
        click(about, R.id.about_cache)
        latestDialog().findViewById<View>(R.id.dialog_save).performClick()
        // This is a real-time wait, which the main looper's clock does not count, and the file
        // must be gone by its end.
        Thread.sleep(3200)
        assertFalse(file.exists())
        // Advancing the main looper by 3.1 s runs what the clearing left queued there; an empty
        // cache then reads 0.0Byte, in bytes with one decimal, unlike the KB form above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals("0.0Byte", text(about, R.id.about_cache_size))
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun confirmedLogoutBlanksTheLoginAndOpensLoginOnAClearedTask() {
        login()
        val about = start(AboutActivity::class.java)
        click(about, R.id.about_exit)
        latestDialog().findViewById<View>(R.id.dialog_save).performClick()
        // getString with a null default would give null for a removed key, so these checks prove
        // all three were written as empty strings.
        assertEquals(listOf("", "", ""), listOf("id", "code", "token").map { App.SP!!.getString(it, null) })
        val login = started()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Equality demands exactly these two flags; together they drop the existing task, so back
        // cannot return to the about screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
    }

    @Test
    fun aboutWeShowsImeiOaidAndVersionAndALongPressCopies() {
        val we = start(AboutWeActivity::class.java)
        assertEquals(listOf("IMEI：0", "OAID：", "V1.0.0"), listOf(R.id.about_imei, R.id.about_oaid, R.id.about_we_code).map { text(we, it) })
        we.findViewById<View>(R.id.about_imei).performLongClick()
        // Only the value is copied, without the IMEI： label shown on screen.
        assertEquals("0", (we.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun webPageShowsItsTitleAndLoadsItsUrl() {
        val web = start(BaseWebActivity::class.java, Intent().putExtra("title", "用户服务协议").putExtra("url", "http://docs.example/protocol.html"))
        assertEquals("用户服务协议", text(web, R.id.web_title))
        // ShadowWebView records the URL handed to loadUrl without fetching it.
        assertEquals("http://docs.example/protocol.html", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
