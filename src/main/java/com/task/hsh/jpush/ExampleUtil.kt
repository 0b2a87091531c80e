/*
 * A null, empty or whitespace-only string counts as empty.
 */
package com.task.hsh.jpush

object ExampleUtil {
    fun isEmpty(s: String?): Boolean = s == null || s.trim().isEmpty()
}
