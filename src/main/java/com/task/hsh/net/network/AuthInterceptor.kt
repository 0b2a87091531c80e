/*
 * Adds shared headers to each request passing through this OkHttp interceptor. It adds the stored
 * token when one exists, plus fixed platform, channel and app fields and device values read from
 * App.SP, then copies the request's own headers after them.
 */
package com.task.hsh.net.network

import android.content.Context
import android.text.TextUtils

import com.task.hsh.App

import java.io.IOException

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头添加公参
 */
class AuthInterceptor(val context: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headers = request.headers()
        // Building a fresh header set means the request's original headers must be copied in at
        // the end.
        val builder = Headers.Builder()
        // If App.SP is null, or the key is missing, the token is null or empty and no token header
        // is added.
        var token = App.SP?.getString("token", "")
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token)
        }
        // When the key is missing, the default is "0" for imei and for iphoneVersion, and an empty
        // string for oaid.
        var imei = App.SP?.getString("imei", "0")
        var oaid = App.SP?.getString("oaid", "")
        var s = App.SP?.getString("iphoneVersion", "0")

        builder.add("ptype", "2")
        builder.add("androidosv", s)
        builder.add("deviceid", imei)
        builder.add("msaoaid", oaid)
        builder.add("channel", "hsh")
        builder.add("appid", "105")

        // add appends rather than replaces, so a token passed with @Header is sent alongside the
        // stored one.
        for (i in 0 until headers.size()) {
            builder.add(headers.name(i), headers.value(i))
        }
        // headers() replaces the whole header set, which is why the originals were copied first.
        val newRequest = request.newBuilder()
            .headers(builder.build())
        return chain.proceed(newRequest.build())
    }
}
