/*
 * Base class for the Robolectric tests. One mock server is started lazily for the whole run and
 * reads its answers from the shared replies map. Before each test, the setup drains old requests
 * and restores the default replies. Helpers then log in, start activities, run the main looper and
 * list the requests the app made.
 */
package com.task.hsh

import android.app.Activity
import android.content.Intent
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView

import com.task.hsh.net.ui.activity.main.MainActivity

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.util.concurrent.TimeUnit

/**
 * Runs the app against a MockWebServer (set as api.base.url before the app starts) that answers
 * each endpoint from [replies]; requests run synchronously and timers wait for [clock].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        /**
         * Shared by every test and subclass; a test edits entries before it starts a screen, and
         * setUpApp restores the defaults.
         */
        val replies = HashMap<String, String>()
        val server by lazy {
            MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    // The path loses its /wechat/api/ prefix before lookup, so keys look like
                    // index/index; an unknown path gets a body with code 404.
                    override fun dispatch(request: RecordedRequest) =
                        MockResponse().setBody(replies[request.path!!.removePrefix("/wechat/api/")] ?: "{\"code\":404,\"msg\":\"none\"}")
                }
                start()
                // The property is set as soon as the server exists, so the app has to read it only
                // after startServer has run.
                System.setProperty("api.base.url", url("/").toString())
            }
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Touching server forces the lazy start, and with it the property, before any activity
            // is built.
            server.url("/")
        }

        /**
         * Example: ok("[]") gives {"code":200,"msg":"ok","data":[]}.
         */
        fun ok(data: String) = "{\"code\":200,\"msg\":\"ok\",\"data\":$data}"
    }

    /**
     * Only advanceTimeBy moves this scheduler, so timed work on the computation scheduler waits
     * until a test advances it.
     */
    val clock = TestScheduler()

    @Before
    fun setUpApp() {
        // Trampoline runs io and main-thread work inline, so a request and its result have
        // finished before the next test line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The server outlives each test, so requests left over from earlier tests are drained here
        // and paths() starts empty.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) {
        }
        replies.clear()
        // Defaults: user 7 with token tk, release 1.0.0 with skipType 0, one ranking entry, one
        // task and two banners.
        replies["sms/get-code"] = ok("[]")
        replies["sms/sign"] = ok("{\"token\":\"tk\",\"userInfo\":{\"id\":\"7\",\"phone\":\"13800000000\"}}")
        replies["home/release"] = ok("{\"androidNumber\":\"1.0.0\",\"androidUrl\":\"http://localhost/a.apk\",\"content\":\"新版\",\"skipType\":\"0\"}")
        replies["index/index"] = ok("{\"watchVideoNum\":1,\"wechatCustomer\":\"kf\",\"welfareMoney\":\"0\",\"welfare\":{\"ranking\":[{\"nickname\":\"甲\",\"money\":\"8\"}]}}")
        replies["game/recommend"] = ok("{}")
        replies["task/task-list"] = ok("{\"list\":[{\"id\":5,\"title\":\"下载试玩\",\"price\":\"1.5\",\"icon\":\"\",\"taskNum\":100,\"joinNum\":30,\"desc\":\"简单\"}]}")
        replies["position/banner"] = ok("[{\"image\":\"\"},{\"image\":\"\"}]")
        replies["user/getUserInfo"] = ok("{\"nickname\":\"小明\",\"phone\":\"13800000000\",\"surplusMoney\":\"12.50\"}")
        replies["index/bind"] = ok("[]")
        replies["welfare/updateWelfareStatus"] = ok("[]")
    }

    /** Stores a logged-in user, as LoginActivity does. */
    fun login() {
        // commit writes synchronously, so the values are in place before an activity reads them.
        App.EDIT!!.putString("id", "7").putString("phone", "13800000000").putString("token", "tk").commit()
    }

    /** MainActivity of a logged-in user, home tab loaded. */
    fun main(): MainActivity {
        login()
        // idle lets the work posted during start finish before the test looks at views.
        return start(MainActivity::class.java).also { idle() }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The next activity that the app started, and its Intent. */
    fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The paths asked so far, in order. */
    fun paths(): List<String> = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }
        .map { it.path!!.removePrefix("/wechat/api/") + "?" + it.body.readUtf8() }.toList()
}
