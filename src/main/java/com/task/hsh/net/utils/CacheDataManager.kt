/*
 * Measures and empties the app's internal and external cache folders. Both operations take their
 * folders from cacheDirs, so they always cover the same set. The byte total then goes through
 * formatSize to become readable text.
 */
package com.task.hsh.net.utils

import android.content.Context

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The size of the app's cache folders (internal and external), and clearing them.
 */
object CacheDataManager {
    private val units = arrayOf("Byte", "KB", "MB", "GB", "TB")

    /**
     * Only regular files count, at any depth; folders themselves add no bytes.
     */
    fun getTotalCacheSize(context: Context): String =
        formatSize(cacheDirs(context).sumOf { dir -> dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } }.toDouble())

    fun clearAllCache(context: Context) {
        // Deletes each folder's contents but keeps the folder itself; a folder that cannot be
        // listed gives null and is skipped.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /**
     * externalCacheDir can be null, and listOfNotNull then leaves only the internal folder.
     */
    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /**
     * Bytes below 1 KB read as e.g. "0.0Byte"; larger sizes take two decimals and the next unit.
     */
    private fun formatSize(size: Double): String {
        var value = size
        var unit = 0
        // Example: 1536 bytes divides once, to 1.5 in KB, and prints as 1.50KB; the unit cap keeps
        // anything past TB in TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        if (unit == 0) return "${value}Byte"
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit]
    }
}
