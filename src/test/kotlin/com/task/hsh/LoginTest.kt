/*
 * Walks LoginActivity through asking for a code and signing in, and checks that an empty phone
 * number stops both buttons.
 */
package com.task.hsh

import android.widget.EditText

import com.task.hsh.net.ui.activity.login.LoginActivity
import com.task.hsh.net.ui.activity.main.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    @Test
    fun askedCodeTypedInLogsInAndOpensMain() {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.login_phone).setText("13800000000")
        click(login, R.id.login_get_code)
        login.findViewById<EditText>(R.id.login_code).setText("123456")
        click(login, R.id.login_btn)

        // The form fields travel in the request body, so paths() shows them after the "?".
        assertEquals(listOf("sms/get-code?phone=13800000000", "sms/sign?phone=13800000000&code=123456"), paths())
        // The stored id and phone come from the sign reply's userInfo, and the token from its
        // token field.
        assertEquals(listOf("7", "13800000000", "tk"), listOf("id", "phone", "token").map { App.SP!!.getString(it, "") })
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        // The login screen closes itself after it opens MainActivity.
        assertTrue(login.isFinishing)
    }

    @Test
    fun emptyPhoneShowsToastAndSendsNothing() {
        val login = start(LoginActivity::class.java)
        click(login, R.id.login_get_code)
        click(login, R.id.login_btn)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        // Neither button reaches the server without a phone number.
        assertEquals(emptyList<String>(), paths())
    }
}
