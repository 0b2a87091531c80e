/*
 * Runtime exception that carries an integer code alongside its message.
 */
package com.task.hsh.net.network.error_exception

class AccountException(val code: Int, msg: String):RuntimeException(msg)
