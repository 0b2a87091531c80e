/*
 * Drives the home tab of a logged-in MainActivity and checks what it shows, which requests it
 * sends and which screens it opens. A test edits one reply before starting when it needs another
 * case. It calls paths() once to discard the startup requests before counting the ones an action
 * sends.
 */
package com.task.hsh

import android.app.DownloadManager
import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.task.hsh.net.ui.activity.login.LoginActivity
import com.task.hsh.net.ui.activity.main.MainActivity
import com.task.hsh.net.ui.activity.more_task.TopspeedActivity
import com.task.hsh.net.ui.activity.xk.XKActivity
import com.task.hsh.net.ui.fragment.home.model.BannerBean
import com.task.hsh.net.ui.fragment.home.viewholder.WelfareViewHolder
import com.task.hsh.net.ui.fragment.home.viewholder.YoYoBannerViewHolder
import com.task.hsh.net.ui.fragment.reward.SubTaskInfoActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

import java.util.concurrent.TimeUnit

// A tall screen, so that the home list lays out all three rows.
@Config(qualifiers = "h1000dp")
class HomeTest : AppTest() {
    /**
     * Class name of the next started activity; the !! throws if the intent names no component.
     */
    private fun opened() = started().component!!.className

    /**
     * Keeps only shown dialogs that contain the given view, which tells the sign, bonus and
     * release dialogs apart.
     */
    private fun dialogsWith(id: Int) = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(id) != null }

    @Test
    fun showsHeaderBannerMovingWelfareListsAndTasks() {
        val main = main()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.home_yy_icon).visibility)
        // Two pages, because the default banner reply has two items.
        assertEquals(2, main.findViewById<ViewPager>(R.id.vp).adapter!!.count)
        (main.findViewById<RecyclerView>(R.id.home_rv).findViewHolderForAdapterPosition(1) as YoYoBannerViewHolder).refreshData(listOf(BannerBean("")))
        // refreshData replaces the banner list, so one new item leaves one page.
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp).adapter!!.count)
        val welfare = main.findViewById<RecyclerView>(R.id.home_welfare_rv).findViewHolderForAdapterPosition(0) as WelfareViewHolder
        assertEquals("恭喜甲领取福利8元", (welfare.home_welfare_arv!!.getChildAt(0) as TextView).text)
        assertEquals(Int.MAX_VALUE, welfare.home_welfare_arv_two!!.adapter!!.itemCount)
        // The welfare timers only fire once the test clock moves, after which both lists scroll
        // toward position 2.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        assertEquals(listOf(2, 2), listOf(welfare.mSmoothScroll.targetPosition, welfare.mSmoothScrollTwo.targetPosition))

        // From the task reply: price 1.5 gets a plus sign, and the remaining count is taskNum
        // minus joinNum, 100 - 30 = 70.
        assertEquals(listOf("下载试玩", "+1.5", "70", "30人已赚 · 剩余", "简单"),
            listOf(R.id.item_yoyo_title, R.id.item_yoyo_money, R.id.item_yoyo_num, R.id.item_yoyo_joinNum, R.id.item_yoyo_type).map { text(main, it) })
    }

    @Test
    fun signDialogShowsOnceAndOpensTopspeedForSkipTypeZeroElseJobs() {
        main()
        assertEquals(1, dialogsWith(R.id.home_task).size)
        latestDialog().findViewById<View>(R.id.home_task).performClick()
        assertEquals(TopspeedActivity::class.java.name, opened())

        // skipType comes from home/release; with 1, the sign button leads to XKActivity instead of
        // TopspeedActivity.
        replies["home/release"] = replies["home/release"]!!.replace("\"skipType\":\"0\"", "\"skipType\":\"1\"")
        start(MainActivity::class.java)
        latestDialog().findViewById<View>(R.id.home_task).performClick()
        assertEquals(XKActivity::class.java.name, opened())
    }

    @Test
    fun bonusDialogShowsWelfareMoneyAndClaimsIt() {
        // The bonus dialog shows welfareMoney from index/index, here 5.00.
        replies["index/index"] = replies["index/index"]!!.replace("\"welfareMoney\":\"0\"", "\"welfareMoney\":\"5.00\"")
        main()
        assertEquals("5.00", latestDialog().findViewById<TextView>(R.id.home_bonus_money).text)
        // Discards the startup requests, so the next check sees only the claim.
        paths()
        latestDialog().findViewById<View>(R.id.home_fail).performClick()
        assertEquals(listOf("welfare/updateWelfareStatus?"), paths())
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun taskButtonsSelectOneAtATimeAndReloadSortedAndPullRefreshes() {
        val main = main()
        val buttons = listOf(R.id.btn_default, R.id.btn_new, R.id.btn_high).map { main.findViewById<View>(it) }
        assertEquals(listOf(true, false, false), buttons.map { it.isSelected })
        paths()
        buttons[1].performClick()
        buttons[2].performClick()
        assertEquals(listOf(false, false, true), buttons.map { it.isSelected })
        // Each button reloads the task list with its type, 1 for new and 3 for high, and then the
        // banner.
        assertEquals(listOf("task/task-list?type=1", "position/banner?", "task/task-list?type=3", "position/banner?"), paths())

        // The listener is read through reflection from the mListener field so it can be called
        // without a swipe gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.home_sr), "mListener").onRefresh()
        // A pull refresh reloads everything, and the task list keeps the last chosen type, 3.
        assertEquals(listOf("home/release?", "index/index?", "task/task-list?type=3", "position/banner?", "game/recommend?"), paths())
    }

    @Test
    fun headerBannerButtonsAndTasksOpenTheirScreens() {
        val main = main()
        // The header icon and both banner buttons all lead to TopspeedActivity.
        for (id in listOf(R.id.home_yy_icon, R.id.left_tv, R.id.right_tv)) {
            click(main, id)
            assertEquals(TopspeedActivity::class.java.name, opened())
        }
        main.findViewById<RecyclerView>(R.id.home_task_rv).getChildAt(0).performClick()
        val details = started()
        // The task row passes its id as a string extra.
        assertEquals(listOf(SubTaskInfoActivity::class.java.name, "5"), listOf(details.component!!.className, details.getStringExtra("id")))

        // The detail reply must exist before the screen starts, because it requests the detail on
        // start.
        replies["task/get-task-detail"] = ok("{\"id\":5,\"title\":\"下载试玩\",\"price\":\"1.5\",\"desc\":\"简单\",\"content\":\"注册后截图\"}")
        paths()
        val info = start(SubTaskInfoActivity::class.java, details)
        assertEquals(listOf("task/get-task-detail?id=5"), paths())
        assertEquals(listOf("下载试玩", "+1.5", "注册后截图"), listOf(R.id.task_info_title, R.id.task_info_price, R.id.task_info_content).map { text(info, it) })

        val topspeed = start(TopspeedActivity::class.java)
        assertEquals("下载试玩", text(topspeed, R.id.item_yoyo_title))
    }

    @Test
    fun tokenInvalidBlanksTheLoginAndOpensLoginActivity() {
        // A 401 body from index/index stands for an expired login.
        replies["index/index"] = "{\"code\":401,\"msg\":\"登录已失效\"}"
        main()
        // id, code and token are overwritten with empty strings rather than removed, so the null
        // default is never returned.
        assertEquals(listOf("", "", ""), listOf("id", "code", "token").map { App.SP!!.getString(it, null) })
        assertEquals(LoginActivity::class.java.name, opened())
        // Only the login screen opens; no second activity follows it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun newerReleaseIsOfferedAndDownloadedButTheSameVersionIsNot() {
        main()
        // The same version, 1.0.0, brings no release dialog.
        assertEquals(0, dialogsWith(R.id.dialog_save).size)

        replies["home/release"] = replies["home/release"]!!.replace("1.0.0", "1.0.10")
        val main = start(MainActivity::class.java)
        // single() fails if the release dialog appears twice or not at all.
        val dialog = dialogsWith(R.id.dialog_save).single()
        assertEquals("新版", dialog.findViewById<TextView>(R.id.dialog_title).text)
        // Confirming hands the release's apk link to DownloadManager as its first request.
        dialog.findViewById<View>(R.id.dialog_save).performClick()
        val manager = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals("http://localhost/a.apk", shadowOf(manager.getRequest(0)).uri.toString())
    }
}
