/*
 * Runtime exception pairing an integer code with its message text.
 */
package com.task.hsh.net.network.error_exception

class ApiException(val code: Int, msg: String):RuntimeException(msg)
