/*
 * Unchecked exception holding an integer code together with its message.
 */
package com.task.hsh.net.network.error_exception

class TokenException(val code: Int, msg: String):RuntimeException(msg)
