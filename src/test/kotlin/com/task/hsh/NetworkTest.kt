/*
 * Runs getUserInfo from App.instance against AppTest's stub server to check the headers each
 * request carries and how HttpObserver handles failure codes. replies maps a request path to the
 * body served, so one path can be made to fail with each code in turn.
 */
package com.task.hsh

import com.task.hsh.net.entity.UserInfoBean
import com.task.hsh.net.network.BaseResponseEntity
import com.task.hsh.net.network.HttpObserver
import com.task.hsh.net.network.error_exception.AccountException
import com.task.hsh.net.network.error_exception.ApiException
import com.task.hsh.net.network.error_exception.TokenException
import com.task.hsh.net.utils.applySchedulers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class NetworkTest : AppTest() {
    @Test
    fun requestCarriesCommonHeadersAndTokenOnlyWhenStored() {
        App.instance!!.getUserInfo(mutableMapOf()).blockingFirst()
        // With no token stored, the header is absent rather than empty.
        assertNull(server.takeRequest().getHeader("token"))

        // commit writes synchronously, so the next request already sees these values.
        App.EDIT!!.putString("token", "tk").putString("imei", "86012").putString("iphoneVersion", "35").commit()
        val user = App.instance!!.getUserInfo(mutableMapOf()).blockingFirst().data
        assertEquals(UserInfoBean("小明", "13800000000", "12.50"), user)
        val headers = server.takeRequest().headers
        // The stored imei goes out as deviceid and iphoneVersion as androidosv; msaoaid is present
        // but empty, since a missing header would read null.
        assertEquals(listOf("tk", "2", "35", "86012", "", "hsh", "105"),
            listOf("token", "ptype", "androidosv", "deviceid", "msaoaid", "channel", "appid").map { headers[it] })
    }

    @Test
    fun failureCodesReachOnErrorAsTheirExceptionsAndShowTheMessage() {
        for ((code, type) in listOf(401 to TokenException::class.java, 403 to AccountException::class.java, 500 to ApiException::class.java)) {
            replies["user/getUserInfo"] = "{\"code\":$code,\"msg\":\"失败$code\"}"
            var error: Throwable? = null
            App.instance!!.getUserInfo(mutableMapOf()).applySchedulers()
                .subscribe(object : HttpObserver<BaseResponseEntity<UserInfoBean>>(RuntimeEnvironment.getApplication()) {
                    override fun success(t: BaseResponseEntity<UserInfoBean>) = fail()

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        error = e
                    }
                })
            // The check runs right after subscribe, so onError must already have been delivered by
            // then.
            assertTrue("$code -> $error", type.isInstance(error))
            assertEquals("失败$code", ShadowToast.getTextOfLatestToast())
        }
    }
}
