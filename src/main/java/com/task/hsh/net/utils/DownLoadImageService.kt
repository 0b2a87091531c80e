/*
 * Runs as one Runnable body. It rewrites the URL if the property is set, streams the bytes into a
 * file, hands the file to the media scanner, and then makes exactly one callback, success or
 * failure.
 */
package com.task.hsh.net.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment

import java.io.File
import java.net.URL

/**
 * Downloads an image into the pictures folder as name + ext, then calls back; run it on a worker thread.
 * -Dcdn.base.url replaces the image URL's scheme and host (the stub server on this machine).
 */
class DownLoadImageService(
    private val context: Context,
    private val url: String,
    private val name: String,
    private val ext: String,
    private val callBack: ImageDownLoadCallBack
) : Runnable {

    interface ImageDownLoadCallBack {
        fun onDownLoadSuccess(file: File?)
        fun onDownLoadSuccess(bitmap: Bitmap?)
        fun onDownLoadFailed()
    }

    override fun run() {
        try {
            val source = System.getProperty("cdn.base.url")?.let { url.replaceFirst(Regex("^\\w+://[^/]+"), it) } ?: url
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            dir.mkdirs()
            val file = File(dir, name + ext)
            // The connection opens before the output file is created, so a failed connection
            // leaves no file behind; use closes both streams even when the copy throws.
            URL(source).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
            callBack.onDownLoadSuccess(file)
        } catch (e: Exception) {
            // Any exception, whether from the URL, the folder or the copy, ends here; the Bitmap
            // success callback is never called from run.
            callBack.onDownLoadFailed()
        }
    }
}
