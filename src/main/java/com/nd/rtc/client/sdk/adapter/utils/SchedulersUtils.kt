/*
 * Runs Runnables on Rx schedulers that are backed by lazily built thread pools or by the Android
 * main thread, with an optional delay. Each public entry point passes its work to runOnScheduler.
 * That method can track the task in a caller's CompositeDisposable and takes it back out once the
 * Runnable returns.
 */
package com.nd.rtc.client.sdk.adapter.utils

import android.os.Looper
import com.nd.rtc.client.utils.DefaultThreadFactory as NDRtcDefaultThreadFactory
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * @description: Rx AndroidSchedulers 工具类
 */
object SchedulersUtils {

    /**
     * Core and max are both 3, and the LinkedBlockingQueue is unbounded, so extra tasks wait in
     * the queue instead of adding threads. allowCoreThreadTimeOut lets idle threads exit after 10
     * seconds.
     */
    val backExecutor : ThreadPoolExecutor by lazy { ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, LinkedBlockingQueue(),
            NDRtcDefaultThreadFactory("ND-RTC-Back-", 10)).apply { allowCoreThreadTimeOut(true) } }

    /**
     * Schedulers.from wraps the executor, so Rx work on this scheduler shares its three threads.
     */
    val backScheduler : Scheduler by lazy { Schedulers.from(backExecutor) }

    val ioExecutor : ThreadPoolExecutor by lazy { ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS, LinkedBlockingQueue(),
            NDRtcDefaultThreadFactory("ND-RTC-IO-", 5)).apply { allowCoreThreadTimeOut(true) } }

    val ioScheduler : Scheduler by lazy { Schedulers.from(ioExecutor) }

    /**
     * Same shape as ioExecutor, five threads, but a separate pool, so network tasks do not queue
     * behind IO tasks.
     */
    val netExecutor : ThreadPoolExecutor by lazy { ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS, LinkedBlockingQueue(),
            NDRtcDefaultThreadFactory("ND-RTC-NET-", 5)).apply { allowCoreThreadTimeOut(true) } }

    val netScheduler : Scheduler by lazy { Schedulers.from(netExecutor) }

    /**
     * 是否是在主线程
     */
    fun isMainThread() : Boolean{
        // A thread without a Looper yields null here, which never equals the main Looper, so the
        // result is false.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun runOnIOThread(runnable : Runnable, compositeDisposable : CompositeDisposable? = null, delay : Long = 0,
                      timeUnit : TimeUnit = TimeUnit.MILLISECONDS) : Disposable{
        return runOnScheduler(runnable, ioScheduler, compositeDisposable, delay, timeUnit)
    }

    /**
     * The fixed-arity overloads pass a zero delay and milliseconds to the defaulted version.
     */
    fun runOnIOThread(runnable : Runnable) : Disposable{
        return runOnIOThread(runnable, null, 0, TimeUnit.MILLISECONDS)
    }

    fun runOnIOThread(runnable : Runnable, disposable: CompositeDisposable?) : Disposable{
        return runOnIOThread(runnable, disposable, 0, TimeUnit.MILLISECONDS)
    }

    fun runOnIOThread(runnable : Runnable, disposable: CompositeDisposable?, l: Long) : Disposable{
        return runOnIOThread(runnable, disposable, l, TimeUnit.MILLISECONDS)
    }

    fun runOnMainThread(runnable : Runnable, compositeDisposable : CompositeDisposable? = null, delay : Long = 0,
                        timeUnit : TimeUnit = TimeUnit.MILLISECONDS) : Disposable{
        // The task is posted to the main thread even when the caller is already on it, so it runs
        // later, not inline.
        return runOnScheduler(runnable, AndroidSchedulers.mainThread(), compositeDisposable, delay, timeUnit)
    }

    fun runOnMainThread(runnable : Runnable) : Disposable{
        return runOnMainThread(runnable, null, 0, TimeUnit.MILLISECONDS)
    }

    fun runOnMainThread(runnable : Runnable, disposable: CompositeDisposable?) : Disposable{
        return runOnMainThread(runnable, disposable, 0, TimeUnit.MILLISECONDS)
    }

    fun runOnMainThread(runnable : Runnable, disposable: CompositeDisposable?, l: Long) : Disposable{
        return runOnMainThread(runnable, disposable, l, TimeUnit.MILLISECONDS)
    }

    private fun runOnScheduler(runnable : Runnable, scheduler: Scheduler, compositeDisposable : CompositeDisposable? = null, delay : Long,
                               timeUnit : TimeUnit) : Disposable {
        var disposable : Disposable? = null
        // A delay of zero or less takes the immediate branch.
        if(delay > 0){
            disposable = scheduler.scheduleDirect({
                runnable.run()
                try {
                    // Removing from a CompositeDisposable also disposes the entry, so finished
                    // tasks do not pile up in the container.
                    disposable?.let { compositeDisposable?.remove(it) }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }, delay, timeUnit)
        }else{
            disposable = scheduler.scheduleDirect {
                runnable.run()
                try {
                    disposable?.let { compositeDisposable?.remove(it) }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
        // The task is added after scheduling, so cancelling the composite cancels a task that is
        // still pending.
        compositeDisposable?.add(disposable)
        return disposable
    }
}
