/*
 * Shows short centered toasts through one shared Toast so quick successive messages replace each
 * other instead of queuing. init must run first to store the application context weakly; toast
 * calls before that, or with empty text, are logged and dropped. Calls from other threads are
 * posted to the main thread before singleToast runs.
 */
package com.nd.rtc.client.ui.utils

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.R
import com.nd.rtc.logger.Logger
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

/**
 * 描述：消息提示
 */
object ToastUtils {

    private var sContextRef: WeakReference<Context>? = null
    private var sToastRef: SoftReference<Toast>? = null

    /**
     * Time of the last Toast creation, not of the last show, so the reuse window in singleToast
     * counts from when the current Toast was made.
     */
    private var lastToastTime:Long = 0L

    @JvmStatic
    fun init(context: Context) {
        sContextRef = WeakReference(context.applicationContext)
    }

    /**
     * 单例地弹出Toast提示
     */
    @JvmStatic
    fun singleToast(ctx: Context, content: String) {
        var toast = sToastRef?.get()
        try {
            // Within 3000 ms of creating the cached Toast its text is replaced in place; after
            // that, or once the soft reference has been cleared, the old Toast is cancelled and a
            // fresh one is built.
            if ((SystemClock.elapsedRealtime() - lastToastTime) < 3000 && toast != null){
                //直接更改Toast的内容
                toast?.setText(content)
            } else {
                //Toast取消，要不然会队列显示
                toast?.cancel()
                toast = innerMakeToast(ctx, content)
            }
            toast?.show()
        } catch (e: Throwable) {
            Logger.warn("ToastUtils","singleToast error:${e.message}")
            innerMakeToast(ctx, content).show()
        }
        return
    }

    private fun innerMakeToast(ctx: Context, content: String): Toast {
        sToastRef?.get()?.cancel()

        val toast =Toast.makeText(ctx, content, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        sToastRef = SoftReference(toast)
        lastToastTime = SystemClock.elapsedRealtime()
        return toast
    }

    /**
     * 最基础的toast
     */
    @JvmStatic
    fun toast(resId: Int, vararg formatArgs: Any) {
        sContextRef?.get()?.let {
            val content = it.resources.getString(resId, *formatArgs)
            toast(content)
        }
    }

    /**
     * 最基础的toast
     */
    @Synchronized
    @JvmStatic
    fun toast(content: String) {
        // Synchronized on the object, so concurrent callers check the context and dispatch one at
        // a time; the display itself still happens in singleToast.
        val ctx = sContextRef?.get()
        if (ctx == null) {
            Logger.warn("ToastUtils", "toast sContextRef.get() is null, msg:$content")
            return
        }
        if (TextUtils.isEmpty(content)) {
            Logger.warn("ToastUtils", "toast content is empty")
            return
        }

        //区分线程进行弹窗显示
        if(SchedulersUtils.isMainThread()){
            singleToast(ctx, content)
        } else SchedulersUtils.runOnMainThread(Runnable {
            singleToast(ctx, content)
        })
    }

    /**
     * 操作失败，友好提示
     */
    @JvmStatic
    fun failed() {
        toast(R.string.ndrtc_operation_fail)
    }

    /**
     * 开发中，友好提示
     */
    @JvmStatic
    fun developing() {
        toast(R.string.ndrtc_operation_not_open)
    }

    private fun customToastCenter(content: String) {
        val toast = Toast(sContextRef!!.get())
        val view = LayoutInflater.from(sContextRef!!.get()).inflate(R.layout.ndrtc_layout_toast_text, null)
        val textView = view.findViewById<TextView>(R.id.content)
        textView.text = content
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

}
