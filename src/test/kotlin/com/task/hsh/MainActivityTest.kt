/*
 * Checks the MainActivity shell around the tabs: switching, recreation, the close dialog on back,
 * the push alias and messages, the wake-up channel and tracking id, result codes, binding, the
 * task popup and finished downloads. Most checks read ShadowLog output, the started intents or the
 * requests from paths().
 */
package com.task.hsh

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent

import com.task.hsh.net.ui.activity.main.MainActivity
import com.task.hsh.net.ui.activity.more_task.TopspeedActivity
import com.task.hsh.net.ui.fragment.home.HomeFragment
import com.task.hsh.net.ui.fragment.home.viewholder.WelfareViewHolder
import com.task.hsh.net.ui.fragment.me.MeFragment
import com.task.hsh.net.wiget.DrawableTextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import java.security.Permission

class MainActivityTest : AppTest() {
    /**
     * Messages logged under one tag, in order.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun tabsSwitchAndHighlightTheirButton() {
        val main = main()
        click(main, R.id.main_me)
        // idle lets the fragment transaction commit before the fragments are inspected.
        idle()
        val me = main.supportFragmentManager.fragments.first { it is MeFragment }
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        assertTrue(me.isVisible && home.isHidden)
        assertEquals(main.getColor(R.color.black), main.findViewById<DrawableTextView>(R.id.main_me).currentTextColor)
        // The inactive tab's text takes main_btn_false_bg, and the active tab's text is black.
        assertEquals(main.getColor(R.color.main_btn_false_bg), main.findViewById<DrawableTextView>(R.id.main_home).currentTextColor)

        click(main, R.id.main_home)
        idle()
        assertTrue(home.isVisible && me.isHidden)
        assertEquals(main.getColor(R.color.black), main.findViewById<DrawableTextView>(R.id.main_home).currentTextColor)
    }

    @Test
    fun recreatedMainKeepsOneFragmentATabAndReleasesTheOldReceiversAndWelfareTimers() {
        login()
        // Built through a controller rather than main(), because the test needs recreate().
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        click(controller.get(), R.id.main_me)
        idle()
        // Taken before recreation, so the old holder's timers can be checked afterwards.
        val welfare = controller.get().findViewById<RecyclerView>(R.id.home_welfare_rv).findViewHolderForAdapterPosition(0) as WelfareViewHolder
        // Sends a local push message and counts the jpush log lines that mention it, one for each
        // registered receiver.
        val receivers = { message: String ->
            LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, message))
            idle()
            logs("jpush").count { it.contains(message) }
        }
        val before = receivers("before")
        controller.recreate()
        idle()
        // Equal counts mean the old activity's receiver is gone; if it stayed registered, the
        // message would be logged an extra time.
        assertEquals(before, receivers("after"))
        // Exactly one download-complete receiver remains after recreation.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).size)
        assertTrue(welfare.mAutoTask!!.isDisposed && welfare.mAutoTaskTwo!!.isDisposed)
        val tabs = controller.get().supportFragmentManager.fragments.filter { it is HomeFragment || it is MeFragment }
        // One home and one me fragment after recreation, and home is shown again even though me
        // was selected before.
        assertEquals(2, tabs.size)
        assertTrue(tabs.single { it is HomeFragment }.isVisible && tabs.single { it is MeFragment }.isHidden)
    }

    @Test
    fun backShowsCloseDialogWhoseCloseButtonSignsOffAndExits() {
        val main = main()
        // Back returns false and does not finish; it only brings up the close dialog.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, null))
        assertFalse(main.isFinishing)
        val exits = ArrayList<Int>()
        // System.exit becomes a SecurityException that records the status, so the test JVM keeps
        // running; every other permission check passes.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {}

            override fun checkExit(status: Int) {
                exits.add(status)
                throw SecurityException("exit")
            }
        })
        try {
            latestDialog().findViewById<android.view.View>(R.id.close_on).performClick()
        } catch (e: SecurityException) {
        } finally {
            // Removed in finally so that later tests are not affected.
            System.setSecurityManager(null)
        }
        // close_on finishes the activity and exits with status 0.
        assertEquals(listOf(0), exits)
        assertTrue(main.isFinishing)
    }

    @Test
    fun pushAliasIsTheUserIdAndMessagesAreLogged() {
        val main = main()
        // The push alias is the stored user id, 7.
        assertEquals("7", main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null))
        assertEquals(1, logs("RegistrationID").filter { it.length == 32 }.size)

        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
            .putExtra(MainActivity.KEY_MESSAGE, "hi").putExtra(MainActivity.KEY_EXTRAS, "{\"k\":1}"))
        idle()
        // The log line puts message and extras each on its own line.
        assertTrue(logs("jpush").contains("接受到的消息详情：message : hi\nextras : {\"k\":1}\n"))
    }

    @Test
    fun wakeUpChannelIsLoggedAndTrackingGetsImeiOrElseOaid() {
        login()
        App.EDIT!!.putString("oaid", "oa1").commit()
        // The channel comes from the wake-up link's channel query parameter.
        start(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("hsh://wake?channel=abc")))
        assertTrue(logs("ShareInstall").contains("H5channel = abc"))
        App.EDIT!!.putString("imei", "8601").commit()
        start(MainActivity::class.java)
        // The first start has only an oaid and registers it; once imei is stored, imei is
        // registered instead.
        assertEquals(listOf("register oa1", "register 8601"), logs("Tracking"))
    }

    @Test
    fun resultCodesReloadTheirTab() {
        val main = main()
        click(main, R.id.main_me)
        idle()
        val request = Intent(main, TopspeedActivity::class.java)
        main.startActivityForResult(request, 1)
        paths()
        // Result 102 reloads only the me tab's user info.
        shadowOf(main).receiveResult(request, 102, null)
        assertEquals(listOf("user/getUserInfo?"), paths())
        main.startActivityForResult(request, 1)
        shadowOf(main).receiveResult(request, 103, null)
        // Result 103 reloads the home tab, starting with the release request.
        assertEquals("home/release?", paths().first())
    }

    @Test
    fun bindSendsNpmAndOpenPopupOpensTheTaskSelector() {
        val main = main()
        paths()
        // bind sends its argument as npm.
        main.bind("abc")
        assertEquals(listOf("index/bind?npm=abc"), paths())

        main.openPopup()
        (latestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        assertEquals(TopspeedActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun finishedDownloadIsOpened() {
        val main = main()
        val manager = main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse("http://localhost/hsh.apk"))
        val id = manager.enqueue(request)
        // Marked successful so that DownloadManager hands out a URI for this id.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
        val opened = started()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The opened URI is the downloads content URI for that id.
        assertEquals("content://downloads/all_downloads/$id", opened.dataString)
    }
}
