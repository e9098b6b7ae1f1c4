/*
 * Runs Runnables on shared, lazily built thread pools or on the Android main thread through RxJava
 * schedulers. runOnScheduler is the single path every runOnIOThread and runOnMainThread variant
 * funnels into. It can put the returned Disposable into a caller's CompositeDisposable and take it
 * back out once the task has run, so that finished tasks do not pile up there.
 */
package com.nd.rtc.client.utils

import com.nd.rtc.logger.Logger
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object SchedulersUtils {
    /**
     * 后台线程池
     */
    val backExecutor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            3, 3,
            10L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultThreadFactory("ND-RTC-Back-", 10)
        ).also {
            it.allowCoreThreadTimeOut(true)
        }
    }
    /**
     * io线程池
     */
    val ioExecutor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            5, 5,
            10L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultThreadFactory("ND-RTC-IO-", 5)
        ).also {
            it.allowCoreThreadTimeOut(true)
        }
    }
    /**
     * 网络请求线程池
     */
    val netExecutor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            5, 5,
            10L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultThreadFactory("ND-RTC-NET-", 5)
        ).also {
            it.allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Wrapping in Schedulers.from forces the lazy executor to be built the first time the
     * scheduler is used.
     */
    val backScheduler: Scheduler by lazy {
        Schedulers.from(backExecutor)
    }
    val ioScheduler: Scheduler by lazy {
        Schedulers.from(ioExecutor)
    }
    val netScheduler: Scheduler by lazy {
        Schedulers.from(netExecutor)
    }

    fun runOnIOThread(
        runnable: Runnable,
        compositeDisposable: CompositeDisposable? = null,
        delay: Long = 0L,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS
    ): Disposable {
        return runOnScheduler(runnable, ioScheduler, compositeDisposable, delay, timeUnit)
    }

    fun runOnMainThread(
        runnable: Runnable,
        compositeDisposable: CompositeDisposable? = null,
        delay: Long = 0L,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS
    ): Disposable {
        return runOnScheduler(
            runnable,
            AndroidSchedulers.mainThread(),
            compositeDisposable,
            delay,
            timeUnit
        )
    }

    /**
     * A delay of zero or less takes the immediate branch; only the immediate branch races the
     * caller's add, which is why it alone uses firstDone.
     */
    fun runOnScheduler(
        runnable: Runnable,
        scheduler: Scheduler,
        compositeDisposable: CompositeDisposable? = null,
        delay: Long = 0L,
        timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    ): Disposable {
        // Held in a var so the scheduled task can remove its own disposable once it has run
        var disposable: Disposable? = null
        // Set by whichever of the immediate task and the adding code finishes first; the other removes
        val firstDone = AtomicBoolean(false)
        disposable =
            if (delay > 0) {
                scheduler.scheduleDirect({
                    runnable.run()
                    // Failures while removing are only logged and printed, so they never reach the
                    // scheduler thread.
                    try {
                        disposable?.let { compositeDisposable?.remove(it) }
                    } catch (e: Exception) {
                        Logger.warn("SchedulersUtils", "runOnScheduler delay:$delay, error:${e.message}")
                        e.printStackTrace()
                    }
                }, delay, timeUnit)
            } else {
                scheduler.scheduleDirect({
                    runnable.run()
                    try {
                        if (!firstDone.compareAndSet(false, true)) {
                            disposable?.let { compositeDisposable?.remove(it) }
                        }
                    } catch (e: Exception) {
                        Logger.warn("SchedulersUtils", "runOnScheduler error:${e.message}")
                        e.printStackTrace()
                    }
                })
            }
        // A CompositeDisposable that is already disposed does not keep the entry; it disposes the
        // new disposable at once.
        compositeDisposable?.add(disposable)
        // For a delayed task nothing else sets the flag, so this exchange always succeeds and the
        // entry stays until the task removes it.
        if (!firstDone.compareAndSet(false, true)) compositeDisposable?.remove(disposable)
        return disposable
    }

    /**
     * These fixed-arity overloads give callers without default arguments a way in; each uses
     * milliseconds.
     */
    fun runOnIOThread(runnable: Runnable) = runOnIOThread(runnable, null, 0L, TimeUnit.MILLISECONDS)
    fun runOnIOThread(runnable: Runnable, disposable: CompositeDisposable?) = runOnIOThread(runnable, disposable, 0L, TimeUnit.MILLISECONDS)
    fun runOnIOThread(runnable: Runnable, disposable: CompositeDisposable?, delay: Long) = runOnIOThread(runnable, disposable, delay, TimeUnit.MILLISECONDS)

    /**
     * These mirror the IO overloads but target AndroidSchedulers.mainThread().
     */
    fun runOnMainThread(runnable: Runnable) = runOnMainThread(runnable, null, 0L, TimeUnit.MILLISECONDS)
    fun runOnMainThread(runnable: Runnable, disposable: CompositeDisposable?) = runOnMainThread(runnable, disposable, 0L, TimeUnit.MILLISECONDS)
    fun runOnMainThread(runnable: Runnable, disposable: CompositeDisposable?, delay: Long) = runOnMainThread(runnable, disposable, delay, TimeUnit.MILLISECONDS)

}
