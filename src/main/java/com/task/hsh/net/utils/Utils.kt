/*
 * Small helpers shared by the screens: toasts, threading for Rx requests, Glide image loading, and
 * launching an outside app by consult type.
 */
package com.task.hsh.net.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * On the JVM this has the same signature as the extension above, so it needs a different JVM name
 * to compile.
 */
@JvmName("showToastIn")
fun showToast(context: Context, msg: String) = context.showToast(msg)

/**
 * The request runs on the io threads and its result arrives on the main thread.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Context.setCenterCrop(url: String, imageView: ImageView, radius: Float) {
    // Center-crops first and rounds the corners after; the radius is truncated to whole pixels, so
    // 7.9 gives 7.
    Glide.with(this).load(url)
        .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(radius.toInt())))
        .into(imageView)
}

fun setCenterCrop(context: Context, url: String, imageView: ImageView) {
    Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView)
}

/**
 * Opens the app for a consult type: 0 dials, 1-2 WeChat, 3-4 QQ, 5 mail, 6 the browser.
 */
fun startTheThirdParty(context: Context, consultType: Int, text: String) {
    val intent = when (consultType) {
        0 -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:$text"))
        // getLaunchIntentForPackage gives null when that app is not installed; these types do not
        // use text.
        1, 2 -> context.packageManager.getLaunchIntentForPackage("com.tencent.mm")
        3, 4 -> context.packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
        5 -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$text"))
        6 -> Intent(Intent.ACTION_VIEW, Uri.parse(text))
        else -> null
    }
    try {
        // A null intent, from an unknown type or a missing app, and an intent that no activity can
        // handle both end in the same toast.
        context.startActivity(intent ?: throw ActivityNotFoundException())
    } catch (e: ActivityNotFoundException) {
        showToast(context, "未安装对应的应用")
    }
}
