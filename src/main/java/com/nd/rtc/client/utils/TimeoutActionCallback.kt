/*
 * Adds a timeout and a once-only guard to SimpleActionCallback, so each action reports at most one
 * valid result. timing arms an RxJava timer. If neither onSuccess nor onFailure has come first,
 * the timer marks hasTimeout and sends a TimeoutOwtError through onFailure. The first of success,
 * failure or timeout sets hasEnded under a lock on this and reaches onValidSuccess or
 * onValidFailure. A later success goes to onInvalidSuccess, and a later failure is only logged.
 */
package com.nd.rtc.client.utils

import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import owt.base.OwtError

abstract class TimeoutActionCallback<T> constructor(message: String) : SimpleActionCallback<T>(message) {

    companion object {
        /**
         * Default timeout in milliseconds: 30000 ms is 30 seconds.
         */
        const val TIME_OUT = 30000L
    }

    // 结果上报完成标志
    private var hasEnded = false

    private var hasTimeout = false

    private var timeoutDisposable: Disposable? = null

    /**
     * A timeout of zero or less arms no timer. The timer is added to compositeDisposable, so
     * disposing that container also cancels it.
     */
    fun timing(timeout: Long = TIME_OUT, compositeDisposable: CompositeDisposable) {
        if (timeout <= 0) {
            return
        }

        val disposable = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                .subscribeOn(SchedulersUtils.ioScheduler)
                .doOnDispose {
                    // On both cancellation and firing, the timer is dropped from
                    // compositeDisposable and timeoutDisposable is cleared, so a finished timer is
                    // not kept.
                    timeoutDisposable?.let(compositeDisposable::remove)
                    timeoutDisposable = null
                }
                .subscribe {
                    Logger.error(TimeoutActionCallback::class.java.simpleName,
                            "$mMessage, action timeout")

                    timeoutDisposable?.let(compositeDisposable::remove)
                    timeoutDisposable = null

                    hasTimeout = true
                    onFailure(TimeoutOwtError("$mMessage operation timeout"))
                }
        timeoutDisposable = disposable

        compositeDisposable.add(disposable)
    }

    override fun onSuccess(t: T) {
        timeoutDisposable?.dispose()

        // The check and the set happen in one lock: only the first result flips hasEnded, so a
        // racing failure or timeout sees the action as already ended.
        val invalid = synchronized(this) { (hasTimeout || hasEnded).also { if (!it) hasEnded = true } }
        if (invalid) {
            Logger.error(TimeoutActionCallback::class.java.simpleName, "$mMessage operation is " +
                    "timeout=$hasTimeout ended=$hasEnded, but callback onSuccess")
            onInvalidSuccess(t)
            return
        }

        super.onSuccess(t)
        onValidSuccess(t)
    }

    /**
     * 超时或已结束后的成功回调
     */
    abstract fun onInvalidSuccess(t: T)

    /**
     * 初次成功回调
     */
    abstract fun onValidSuccess(t: T)

    override fun onFailure(owtError: OwtError) {
        timeoutDisposable?.dispose()

        val ended = synchronized(this) { hasEnded.also { hasEnded = true } }
        if (ended) {
            Logger.error(TimeoutActionCallback::class.java.simpleName, "$mMessage operation is ended=$hasEnded, but callback onFailure")
            return
        }

        super.onFailure(owtError)
        onValidFailure(owtError)
    }

    /**
     * 初次失败回调
     */
    abstract fun onValidFailure(owtError: OwtError)
}
