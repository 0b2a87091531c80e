package com.task.hsh.net.network.error_exception

/**
 * Callback contract that hands one result of type T to success.
 */
interface OnRequestListener<T> {
    fun success(t: T)
}
