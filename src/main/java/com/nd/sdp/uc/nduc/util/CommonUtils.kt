/*
 * Shared static helpers for the UC component: unsubscribing Rx subscriptions, checking layout
 * direction and ink display, reading the app label, formatting timestamps, masking account strings
 * and running delayed callbacks. Most members are @JvmStatic for Java callers. markAccount,
 * callDelay and nullReturnEmpty are not, so Java code reaches them through INSTANCE. isInkDisplay
 * caches its answer in a field that lasts for the whole process.
 */
package com.nd.sdp.uc.nduc.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.nd.smartcan.frame.util.AppContextUtils
import rx.Observable
import rx.Subscription
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object CommonUtils {

    /**
     * A null value means the manifest meta-data has not been read yet.
     */
    private var sIsInkDisplay: Boolean? = null

    @JvmStatic
    fun unsubscribe(vararg subscriptions: Subscription?) {
        if (subscriptions.isEmpty()) return
        // Null entries are skipped, so callers can pass subscriptions that were never created.
        subscriptions.filterNotNull().forEach {
            it.unsubscribe()
        }
    }

    @JvmStatic
    val isRtl: Boolean
        get() = TextUtilsCompat.getLayoutDirectionFromLocale(AppContextUtils.getContext().resources.configuration.locale) == ViewCompat.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isInkDisplay(ctx: Context): Boolean {
        // The meta-data is read once. If the meta-data or the app_ink_display key is missing, or
        // the package lookup fails, false is cached.
        if (sIsInkDisplay == null) {
            try {
                sIsInkDisplay = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
                        .metaData?.getBoolean("app_ink_display") ?: false
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                sIsInkDisplay = false
            }

        }
        return sIsInkDisplay!!
    }

    @JvmStatic
    val appName: String
        get() {
            val resLabelId = AppContextUtils.getContext().applicationInfo.labelRes
            // labelRes is 0 when the label is not a string resource, and in that case an empty
            // string is returned.
            return if (resLabelId == 0) "" else AppContextUtils.getContext().getString(resLabelId)
        }

    @JvmStatic
    fun getServiceFormatData(time: Long): String {

        // A new formatter is built on every call, giving milliseconds and a numeric zone offset in
        // the device's default time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
        //SimpleDateFormat converts the date object to string format
        return sdf.format(Date(time))

    }

    @JvmStatic
    fun date2String(time: Long): String {

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        //SimpleDateFormat converts the date object to string format
        return sdf.format(Date(time))

    }

    fun markAccount(account: String): String {
        if (account.contains("@")) {
            val eleList = account.split("@".toRegex()).toTypedArray()
            val len = eleList[0].length
            if (len <= 3) {
                return "${eleList[0]}***@${eleList[1]}"
            } else {
                val chars = CharArray(len)
                for (i in 0 until len) {
                    if (i < 3) {
                        chars[i] = eleList[0][i]
                    } else {
                        chars[i] = '*'
                    }
                }
                return "${String(chars)}@${eleList[1]}"
            }
        } else {
            val len = account.length
            val chars = CharArray(len)
            for (i in 0 until len) {
                if (i < 3 || i >= len - 4) {
                    chars[i] = account[i]
                } else {
                    chars[i] = '*'
                }
            }
            return String(chars)
        }
    }

    fun callDelay(action: () -> Unit) {
        // The call is deferred by 300 ms on RxJava's default computation scheduler, so the action
        // runs off the calling thread, and CallDelayObserver handles the outcome.
        Observable.fromCallable(CallDelayCallable(action))
                .delaySubscription(300, TimeUnit.MILLISECONDS)
                .subscribe(CallDelayObserver())
    }

    fun nullReturnEmpty(str: String?): String {
        return str ?: ""
    }
}
