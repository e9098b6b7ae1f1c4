/*
 * Answers a web page's bridge call asking whether a newer app version exists, replying through the
 * callback with JSON holding haveNewVersion, versionCode, versionName and versionDescribe. handle
 * subscribes to checkNewVersionObservable, which fires an app event and waits up to ten seconds
 * for the first result event. When that event reports a newer version, the flag is re-decided on
 * the io scheduler: configured keywords are looked for in the latest description and in fetched
 * history entries newer than the installed build. The handler keeps one subscription at a time and
 * turns errors into a bridgeError reply.
 */
package com.nd.rtc.biz.activity.handler

import android.content.Context
import android.os.Build

import com.nd.rtc.biz.ConferenceComponent
import com.nd.rtc.biz.R
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.versionhistory.VHCacheDao
import com.nd.smartcan.versionhistory.bean.VersionBean

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * 网页webview中增加检查是否有APP最新版本事件的桥事件
 */
class CheckNewVersionHandler : PreConfBridge, BridgeEventHandler {
    companion object {
        private const val TAG = "CheckNewVersionHandler"
        /**
         * Builds the whole check as a cold stream, so nothing is triggered until a caller
         * subscribes.
         */
        fun checkNewVersionObservable(context: Context): Observable<JSONObject> {
            val consumerTag = TAG
            val cmpId = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version"
            val notifyId = "onCheckNewVersionResult"

            val cmpInstance = AppFactory.instance().getComponent("com.nd.rtc.ndrtcconference") as ConferenceComponent
            // take(1) completes after the first result event, and timeout turns a wait of more
            // than 10000 ms with no event into an error, which reaches the onError branch in
            // handle.
            return cmpInstance.getEventObservable(cmpId, notifyId)
                .take(1)
                .timeout(10000, TimeUnit.MILLISECONDS)
                //onCheckNewVersionResult事件返回
                .flatMap { value ->
                    value as MapScriptable<String, Any>
                    val appHaveNewVersion = value.get("have_new_version") as Boolean
                    Logger.info(consumerTag, "result appHaveNewVersion:$appHaveNewVersion")
                    // The cast requires the event map to carry a JSONObject under this key.
                    // optString yields an empty string for any missing field rather than failing.
                    val result = value["AppUpdateLatestVersionInfo"] as JSONObject
                    val versionCode = result.optString("versionCode")
                    val versionName = result.optString("versionName")
                    val describe = result.optString("versionDescribe")
                    if (appHaveNewVersion) {
                        checkNewVersionResultObservable(
                            context,
                            appHaveNewVersion,
                            versionCode,
                            versionName,
                            describe
                        )
                            .subscribeOn(Schedulers.io())
                    } else {
                        // With no new version reported, the reply is built directly, and neither
                        // the keywords nor the history are consulted.
                        Observable.just(createResult(false, versionCode, versionName, describe))
                    }
                }
                .doOnSubscribe {
                    Logger.info(consumerTag, "triggerEvent handler_app_check_update_event")
                    AppFactory.instance().iApfEvent.triggerEvent(
                        context,
                        "handler_app_check_update_event",
                        MapScriptable<String, Any>()
                    )
                }
        }

        private fun checkNewVersionResultObservable(
            context: Context,
            appHaveNewVersion: Boolean,
            versionCode: String,
            versionName: String,
            describe: String
        ): Observable<JSONObject> {
            // An exception thrown inside this block, such as a failing package lookup, is
            // delivered to subscribers as onError rather than escaping.
            return Observable.create<JSONObject> {
                var haveNewVersion = false
                if (appHaveNewVersion) {
                    // Keywords come from one comma-separated string resource, so "x,y" gives ["x",
                    // "y"]. The flag turns true if the latest description contains any of them.
                    val keywords = context.getString(R.string.ndrtc_conf_version_keyword).split(",")
                    haveNewVersion = keywords.any { describe.contains(it) }
                    if (!haveNewVersion) {
                        val versionCode1: Long
                        // longVersionCode exists only from API 28 (P). Older devices read the int
                        // versionCode and widen it to Long.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                            versionCode1 = packageInfo.longVersionCode
                        } else {
                            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                            @Suppress("DEPRECATION")
                            versionCode1 = packageInfo.versionCode.toLong()
                        }
                        val versionList = getVersionHistory(context, versionCode)
                        // Only entries newer than the installed build count. For example, with
                        // installed 100 and entries 101, 102 and 99, only 101 and 102 are checked
                        // for keywords. A null list, meaning the lookup failed, leaves the flag
                        // false.
                        versionList?.filter { versionBean -> versionBean.version > versionCode1 }?.forEach { it1 ->
                            if (keywords.any { keyword -> it1.describe.contains(keyword) }) {
                                haveNewVersion = true
                            }
                        }
                    }
                }
                it.onNext(createResult(haveNewVersion, versionCode, versionName, describe))
                it.onComplete()
            }
        }

        private fun createResult(
            haveNewVersion: Boolean,
            versionCode: String,
            versionName: String,
            describe: String
        ): JSONObject {
            val result = JSONObject()
            result.put("haveNewVersion", haveNewVersion)
            result.put("versionCode", versionCode)
            result.put("versionName", versionName)
            result.put("versionDescribe", describe)
            return result
        }


        /**
         * Queries the version history, starting from the given code, for at most 10 entries from
         * offset 0, using the host and env settings from the app environment when they are
         * present.
         */
        private fun getVersionHistory(context: Context, versionCode: String): MutableList<VersionBean>? {
            val queryHashMap = HashMap<String, Any>()
            val supportCDN =
                "true".equals(AppFactory.instance().getEnvironment("support_cdn", null), true)
            val historyUrlKey = if (supportCDN) {
                "history_url_cdn"
            } else {
                "history_url"
            }
            val hostConfig = AppFactory.instance().getEnvironment(historyUrlKey)
            if (!hostConfig.isNullOrEmpty()) {
                queryHashMap["host"] = hostConfig
            }
            val env = AppFactory.instance().getEnvironment("env_client")
            if (!env.isNullOrEmpty()) {
                queryHashMap["env"] = env
            }
            // toLong throws for a non-numeric code. This call sits outside the try below, so that
            // failure reaches the stream's error path instead of returning null.
            queryHashMap["version"] = versionCode.toLong()
            queryHashMap["offset"] = 0
            queryHashMap["limit"] = 10
            // Any failure of the history lookup is logged and mapped to null, so the keyword check
            // falls back to the latest description alone.
            return try {
                val versionListMulti = VHCacheDao().getVersionHistory(context, queryHashMap)
                versionListMulti
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.warn(TAG, "getVersionHistory fail:${e.message}")
                null
            }
        }
    }

    /**
     * Holds the current request's subscription so that a later call can cancel it.
     */
    var disposable: Disposable? = null
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        // Disposing the previous subscription means that an earlier, still pending request gets no
        // reply, neither a result nor an error.
        disposable?.dispose()
        // A null webView throws here, before any subscription is made.
        val context = webView!!.context
        disposable = checkNewVersionObservable(context)
            .compose(ServiceApiSchedulersTransformer())
            .subscribe ( { result ->
                function?.onCallBack(result.toString())
            }, { error ->
                error.printStackTrace()
                Logger.warn(TAG, "onError:${error.message}")
                // The error reply carries bridgeError 1 and the exception message, for example
                // after the 10-second timeout.
                if (function != null) {
                    val result = JSONObject()
                    result.put("bridgeError", 1)
                    result.put("msg", error.message)
                    function.onCallBack(result.toString())
                }
            } )
    }

    /**
     * The fixed bridge event name this handler answers to.
     */
    override val eventName: String get() {
        return "checkNewVersion"
    }
}
