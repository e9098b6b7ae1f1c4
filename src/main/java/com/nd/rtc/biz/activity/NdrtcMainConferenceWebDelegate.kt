/*
 * Configures the web view that hosts the conference portal. It builds the start URL from the
 * portal host, query parameters and a hash route, sends an sdp-app-id header, and swaps in its own
 * openSystemApp bridge handler. The host, headers and handler list are lazy, so each is built once
 * on first use and then reused.
 */
package com.nd.rtc.biz.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.nd.rtc.biz.activity.handler.OpenSystemAppHandler
import com.nd.rtc.client.sdk.adapter.client.utils.LocaleUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.logger.Logger

class NdrtcMainConferenceWebDelegate(
    ctx: Context,
    private val sdpAppId: String,
    private val portalUrl: String?,
    private val env: String?
) : MainConferenceWebDelegate() {
    companion object {
        const val TAG = "NdrtcMainConferenceWebDelegate"
    }

    /**
     * Keeps the application context rather than the passed one, so the delegate does not hold on
     * to an activity.
     */
    val context: Context = ctx.applicationContext

    // Falls back to the bundled portal page (tablet or phone layout) when no portal URL is given
    private val host: String by lazy {
        if (TextUtils.isEmpty(portalUrl))
            if (ScreenUtils.isTablet(context)) "file:///android_asset/ndrtc/nd-meeting-pc-portal/index.html"
            else "file:///android_asset/ndrtc/nd-meeting-portal/index.html"
        else portalUrl!!
    }

    /**
     * Query values come from the constructor fields and the optional Bundle. "id" is added
     * whenever present, while "uckey" and "token" are added only when non-empty. Example: on a
     * phone, a Bundle with page="join" and no token gives
     * host?env=…&sdp_app_id=…&_t=…&lang=…&isPad=false#/join.
     */
    override fun getUrl(data: Bundle?): String {
        val builder = Uri.parse(host).buildUpon()
        builder.appendQueryParameter("env", env)
        builder.appendQueryParameter("sdp_app_id", sdpAppId)
        // The current-millis timestamp differs between calls, so each generated URL is distinct.
        builder.appendQueryParameter("_t", System.currentTimeMillis().toString())
        builder.appendQueryParameter("lang", LocaleUtils.getLang())
        builder.appendQueryParameter("isPad", ScreenUtils.isTablet(context).toString())
        if (data != null && data.getString("id") != null) {
            builder.appendQueryParameter("conferenceId", data.getString("id"))
        }
        if (data != null && data.getString("uckey") != null) {
            if (data.getString("uckey")!!.isNotEmpty()) {
                builder.appendQueryParameter("uckey", data.getString("uckey"))
            }
        }
        if (data != null && data.getString("token") != null) {
            if (data.getString("token")!!.isNotEmpty()) {
                builder.appendQueryParameter("token", data.getString("token"))
            }
        }
        // Tablets always open the home route; on phones a missing Bundle or page key also falls
        // back to home.
        val page = if (ScreenUtils.isTablet(context) || data == null) {
            "home"
        } else {
            data.getString("page", "home")
        }
        val url = "$builder#/$page"
        Logger.info(TAG, "getUrl = $url")

        return url
    }

    private val innerCustomHeaders: Map<String, String> by lazy {
        val headers = HashMap<String, String>()
        headers["sdp-app-id"] = sdpAppId
        headers
    }

    /**
     * Returns the same lazily built map instance on every call.
     */
    override fun getCustomHeaders(): Map<String, String> {
        return innerCustomHeaders
    }

    // Replaces the default "openSystemApp" handler with this module's own
    private val innerBridgeHandlers: List<BridgeEventHandler> by lazy {
        val list = mutableListOf<BridgeEventHandler>()
        list.addAll(defaultBridgeHandlers.filter { it.eventName != "openSystemApp" })
        list.add(OpenSystemAppHandler())
        list
    }

    override fun getBridgeHandlers(): List<BridgeEventHandler> {
        return innerBridgeHandlers
    }

    override fun setupWebView(bridgeWebView: BridgeWebView?) {
        super.setupWebView(bridgeWebView)
    }
}
