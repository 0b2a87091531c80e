/*
 * Builds SplashActivity from a launcher intent and waits, then builds whatever activity it started
 * from that same intent and walks its view tree. waitForApp gives the app about three seconds of
 * real time after each step, and texts collects the visible texts depth-first in child order.
 */
package com.task.hsh

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.task.hsh.net.ui.activity.splash.SplashActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start on this machine, not a test: Robolectric does the host's part and launches
 * SplashActivity as the launcher does (with -Dapi.base.url pointing at the stub server), lets the
 * app route, and prints the activity that it lands on and the texts on that screen.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        waitForApp()
        val next = shadowOf(splash).nextStartedActivity
        // asSubclass throws if the started class is not an Activity.
        val target = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        val screen = Robolectric.buildActivity(target, next).setup().get()
        waitForApp()
        println("== " + target.simpleName)
        texts(screen.window.decorView).forEach { println(it) }
    }

    private fun waitForApp() {
        // Thirty rounds of 100 ms make about 3 s, and the main looper is drained after each round
        // so anything posted to it meanwhile gets run.
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun texts(view: View): List<String> = when {
        // Invisible and gone views are skipped together with their whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // An empty field prints its hint in brackets, or [] if it has no hint.
        view is TextView -> listOf(if (view.text.isEmpty()) "[${view.hint ?: ""}]" else view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
