/*
 * Answers the download-complete broadcast by asking DownloadManager for the finished file's URI
 * and opening it with an app that handles its type.
 */
package com.task.hsh.net.utils.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Opens a file that DownloadManager has finished downloading (the new release).
 */
class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) return
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A missing id reads as -1; without a URI nothing opens.
        val uri = manager.getUriForDownloadedFile(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) ?: return
        // NEW_TASK is required because a receiver's context is not an activity, and the read grant
        // lets the viewer open the content URI.
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, context.contentResolver.getType(uri))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
