/*
 * Plugs into the RTC logger and also supplies the exception reporter's settings. isLoggable lets
 * only priority 6 through. The four-argument log gathers device and conference details, wraps the
 * throwable and posts it to ExceptionReport; for an NDRtcException it also emits a UI error event.
 * The settings getters read companion fields that all instances share. The appId and serverHost
 * getters fill those fields lazily from ConferenceManager and the server config. The userId getter
 * asks the auth service again on every read.
 */
package com.nd.rtc.biz.logs

import android.text.TextUtils
import com.nd.exception.ExceptionReport
import com.nd.exception.config.IReportConfig
import com.nd.exception.constant.ExceptionLevel
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.logger.Event
import com.nd.rtc.logger.LogAdapter2
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException

class ExceptionReportAdapter : LogAdapter2, IReportConfig {

    companion object {
        /**
         * These companion fields are shared by every instance and can be changed by any caller;
         * the getters below read them.
         */
        var allowReport = true
        var sdpAppId = ""
        var reportCount = 100
        var reportSyn = 1
        var host = ""
        var userId = ""
    }

    override fun isLoggable(priority: Int, tag: String?): Boolean {
        // only error level (6) is reported
        return priority == 6
    }

    /**
     * Messages logged without a throwable argument are dropped; only the four-argument overload
     * reports.
     */
    override fun log(priority: Int, tag: String?, message: String) {

    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val params = HashMap<String, String>()
        // Any failure while collecting details is swallowed. params keeps whatever was added
        // before the failure, and the report is still posted.
        try {
            val context = ConferenceManager.getInstance().context
            val androidId = SharePrefUtils.getAndroidId(context)

            params["deviceId"] = androidId ?: ""
            params["mode"] = android.os.Build.MODEL
            params["brand"] = android.os.Build.BRAND
            // The conference id and connection type are only added once the manager is
            // initialized.
            if (ConferenceManager.getInstance().isInitialized) {
                params["cid"] = "" + ConferenceManager.getInstance().conferenceService.currentConferenceId
                params["net"] = "" + ConferenceManager.getInstance().inConferenceService.currentConnectionType
            }
            params["sdk"] = "0.12.1-beta16"
        } catch (e: Exception) {
        }

        var tagName: String? = tag
        // An NDRtcException's error code replaces the tag and only its cause is kept; any other t
        // becomes the cause. The new Throwable's own stack trace is taken here.
        val throwable = if (t is NDRtcException) {
            tagName = t.errorCode
            Throwable(message, t.cause)
        } else {
            if (t != null) {
                Throwable(message, t)
            } else {
                Throwable(message)
            }
        }
        // A null tag falls back to "ND-RTC" as the report's tag.
        ExceptionReport.postCatchException(tagName ?: "ND-RTC", ExceptionLevel.ERROR, throwable, params)

        // Only an NDRtcException also produces a UI error log event, carrying the same error code
        // and message.
        if (t is NDRtcException) {
            Logger.event(UIEvent.createErrorLogEvent(t.errorCode, message))
        }
    }

    override fun allowReport(): Boolean {
        return allowReport
    }

    override val appId: String get() {
        // The value is cached after the first non-empty lookup. If the lookup throws or returns
        // empty, it is tried again on the next read.
        if (TextUtils.isEmpty(sdpAppId)) {
            try {
                val service = ConferenceManager.getInstance()
                sdpAppId = service.appId
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sdpAppId
    }

    override val reportCount: Int get() {
        return Companion.reportCount
    }

    override val reportSyn: Int get() {
        return Companion.reportSyn
    }

    /**
     * Companion.host is only set when the config has a non-empty "log_url". Until then every read
     * blocks on the config call again and returns the built-in default. The local host shadows the
     * companion field, hence the explicit Companion.host.
     */
    override val serverHost: String get() {
        if (TextUtils.isEmpty(host)) {
            var serverHost = "https://nd-meeting-log.sdp.101.com"
            try {
                val configMap = ServiceManager.getConfig().blockingFirst() as Map<String, String>
                val host = configMap["log_url"]
                if (!host.isNullOrEmpty()) {
                    serverHost = host
                    Companion.host = host
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return serverHost
        }
        return host
    }

    /**
     * Nothing is cached, and each read blocks the calling thread on the login check. A thrown
     * exception, a missing authorization or a null uid all give "".
     */
    override val userId: String get() {
        var userId = ""
        try {
            val authorization = AuthServiceManager.hasLogin().blockingFirst().second
            if (null != authorization) {
                userId = authorization.userInfo?.uid ?: ""
            }
        } catch (ex: Exception) {

        }

        return userId
    }

    /**
     * Logger events are ignored by this adapter.
     */
    override fun event(event: Event) {

    }
}
