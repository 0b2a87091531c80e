/*
 * Sets up the app's shared state once at startup: the "hsh" preferences with one shared editor,
 * and the Retrofit ApiService that every screen calls through App.instance. Requests pass through
 * OkHttp with AuthInterceptor, Gson parses the bodies, and each call returns an RxJava 2 type.
 */
package com.task.hsh

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.task.hsh.net.network.ApiService
import com.task.hsh.net.network.AuthInterceptor

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class App : Application() {
    companion object {
        var SP: SharedPreferences? = null
        var EDIT: SharedPreferences.Editor? = null
        /**
         * Null until onCreate runs, so every App.instance!! call depends on Application.onCreate
         * running before any screen.
         */
        var instance: ApiService? = null
    }

    override fun onCreate() {
        super.onCreate()
        SP = getSharedPreferences("hsh", Context.MODE_PRIVATE)
        // One editor is shared by every writer, and its changes reach SP only after commit or
        // apply.
        EDIT = SP?.edit()
        // -Dapi.base.url points the app at another server (the stub server on this machine).
        instance = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", ApiService.BASE_URL))
            .client(OkHttpClient.Builder().addInterceptor(AuthInterceptor(this)).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
