/*
 * Checks the splash routing: a logged-out start waits on AppTest's clock before opening login, and
 * a logged-in one opens main at once.
 */
package com.task.hsh

import com.task.hsh.net.ui.activity.login.LoginActivity
import com.task.hsh.net.ui.activity.main.MainActivity
import com.task.hsh.net.ui.activity.splash.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

import java.util.concurrent.TimeUnit

class SplashTest : AppTest() {
    @Test
    fun routesToLoginAfterTwoSecondsOrStraightToMainWhenLoggedIn() {
        val splash = start(SplashActivity::class.java)
        // Nothing is started until the clock moves two seconds.
        assertNull(shadowOf(splash).nextStartedActivity)
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        login()
        val again = start(SplashActivity::class.java)
        // The clock is not advanced here, so the logged-in route skips the wait.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
