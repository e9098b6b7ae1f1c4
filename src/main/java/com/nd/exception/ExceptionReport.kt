/*
 * Public entry point that forwards setup, immediate reporting and caught-exception posting to
 * ExceptionModule. init hooks the lifecycle listener first and then initialises ExceptionModule.
 */
package com.nd.exception

import android.app.Application
import android.content.Context
import com.nd.exception.constant.ExceptionLevel

object ExceptionReport {
    /**
     * 当前进程第一次使用的时候必须先调用
     * 注册了ActivityLifecycleCallbacks，监听app前后台
     */
    fun init(context: Context) {
        // The `as` cast throws ClassCastException if the application context is not an
        // Application.
        ActivityLifecycleCallBack.init(context.applicationContext as Application)
        ExceptionModule.init(context)
    }

    /**
     * 立即上报异常
     */
    fun startReportImmediately() {
        ExceptionModule.startReport()
    }

    /**
     * 上报捕获到的异常
     */
    fun postCatchException(
        tag: String,
        level: ExceptionLevel,
        throwable: Throwable,
        extMap: Map<String, String>
    ) {
        ExceptionModule.postException(tag, level, throwable, extMap)
    }

}
