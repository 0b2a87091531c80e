/*
 * Gives every request one error path. onNext passes successful or non-envelope values to success
 * and turns any other code into an exception for onError, which toasts its message. Subclasses
 * supply success and may extend onError, as HomePresenter does.
 */
package com.task.hsh.net.network

import android.content.Context

import com.task.hsh.net.network.error_exception.AccountException
import com.task.hsh.net.network.error_exception.ApiException
import com.task.hsh.net.network.error_exception.OnRequestListener
import com.task.hsh.net.network.error_exception.TokenException
import com.task.hsh.net.utils.showToast

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

// The server's codes: success, token invalid, account blocked; any other is an error.
const val CODE_SUCCESS = 200
const val CODE_TOKEN_INVALID = 401
const val CODE_ACCOUNT_BLOCKED = 403

/**
 * Every request subscribes with this. A response whose code is not CODE_SUCCESS reaches onError as
 * TokenException, AccountException or ApiException; every error's message is shown.
 */
abstract class HttpObserver<T : Any>(val context: Context) : Observer<T>, OnRequestListener<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        // A value that is not a BaseResponseEntity has no code and goes straight to success.
        val response = t as? BaseResponseEntity<*>
        if (response == null || response.code == CODE_SUCCESS) return success(t)
        // Example: code 500 matches neither special code and becomes ApiException(500, msg).
        onError(when (response.code) {
            CODE_TOKEN_INVALID -> TokenException(response.code, response.msg)
            CODE_ACCOUNT_BLOCKED -> AccountException(response.code, response.msg)
            else -> ApiException(response.code, response.msg)
        })
    }

    override fun onError(e: Throwable) {
        // Falls back to the throwable's toString when it carries no message.
        context.showToast(e.message ?: e.toString())
    }

    override fun onComplete() {
    }
}
