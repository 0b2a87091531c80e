/*
 * Reports the device's Android API level as text.
 */
package com.task.hsh.net.utils

import android.os.Build

object SystemUtil {
    /**
     * The Android API level of this device, e.g. "28".
     */
    fun getSystemSDK(): String = Build.VERSION.SDK_INT.toString()
}
