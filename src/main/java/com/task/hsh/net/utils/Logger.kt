/*
 * Logs at error level, writing "null" when the message is missing.
 */
package com.task.hsh.net.utils

import android.util.Log

object Logger {
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "null")
    }
}
