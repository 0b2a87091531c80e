package com.task.hsh.net.network

/**
 * The server's envelope: code tells success or the kind of failure (see HttpObserver), msg says why.
 */
data class BaseResponseEntity<T>(var code: Int, var msg: String, var data: T)
