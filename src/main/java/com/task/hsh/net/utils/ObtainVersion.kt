/*
 * Reads this app's own version name from the package manager, or returns empty text.
 */
package com.task.hsh.net.utils

import android.content.Context

object ObtainVersion {
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
