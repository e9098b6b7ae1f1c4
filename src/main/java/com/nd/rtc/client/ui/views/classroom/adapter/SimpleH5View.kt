/*
 * Hosts a web page inside a classroom view and keeps it in step with the conference. When the
 * content view is created, an RTC event handler is registered that turns participant joins,
 * departures, renames and host changes into "onParticipantChanged" messages for the page;
 * authorization, reward and stage callbacks send the same message. Data updates go to the page as
 * "onSomethingChanged" once it reports ready. Before that, appended data is queued in
 * tempDataCache and the page URL is loaded once, with its auth, locale and timestamp placeholders
 * filled in. The page can push data and layout changes back, and onDestroy unregisters both event
 * handlers from the conference service.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.LocaleUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.webview.handler.inconf.BaseParticipantHandler
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Subclasses override isSupported to reject data that should show the unsupported view instead of
 * the page.
 */
open class SimpleH5View<Data : SimpleH5Data> : BaseH5View<Data> {

    companion object {

        const val TAG = "SimpleH5View"

        const val ROLE_TEACHER = "teacher"

        const val ROLE_STUDENT = "student"
    }

    /**
     * Makes sure the URL is loaded only once. An auth fetch failure resets it, so the next
     * pre-ready update tries the load again.
     */
    var loaded = false

    /**
     * Kept so that onDestroy can remove this exact handler from the conference service.
     */
    var h5RtcEngineEventHandler: RtcEngineEventHandler? = null

    constructor(context: Context) : super(context)

    /**
     * Data and layout are assigned before initView, because view setup and later callbacks read
     * both.
     */
    constructor(context: Context, data: Data, layout: Layout) : this(context) {
        this.data = data
        this.layout = layout
        initView(context)
    }

    override fun onContentViewCreated() {
        // Each callback builds a JSON message and queues the bridge call with post, so it runs on
        // the view's UI thread. An unknown uid sends nothing.
        val handler = object : RtcEngineEventHandler() {

            override fun onUserJoined(uid: String, elapsed: Int) {
                super.onUserJoined(uid, elapsed)
                ConferenceManager.instance.inConferenceService.getParticipantById(uid)?.let {
                    val data = JSONObject()
                    data.put("type", "join")
                    data.put("data", BaseParticipantHandler.convertParticipant2Json(it))
                    post {
                        webView?.callHandler("onParticipantChanged", data.toString(), null)
                    }
                }
            }

            override fun onUserOffline(uid: String, reason: Int) {
                super.onUserOffline(uid, reason)
                // Unlike a join, the offline message carries only the id and uid, not the full
                // participant JSON.
                ConferenceManager.instance.inConferenceService.getParticipantById(uid, true)?.let {
                    val data = JSONObject()
                    data.put("type", "offline")
                    val json = JSONObject()
                    json.put("id", uid)
                    json.put("uid", it.userId)
                    data.put("data", json)
                    post {
                        webView?.callHandler("onParticipantChanged", data.toString(), null)
                    }
                }
            }

            override fun onNameUpdate(uid: String, name: String) {
                super.onNameUpdate(uid, name)
                ConferenceManager.instance.inConferenceService.getParticipantById(uid)?.let {
                    val data = JSONObject()
                    data.put("type", "update")
                    val json = JSONObject()
                    json.put("id", uid)
                    json.put("uid", it.userId)
                    json.put("name", name)
                    data.put("data", json)
                    post {
                        webView?.callHandler("onParticipantChanged", data.toString(), null)
                    }
                }
            }

            override fun onHostChanged(uid: String, host: Boolean) {
                super.onHostChanged(uid, host)
                onParticipantChanged(uid)
                val data = this@SimpleH5View.data
                // Applies only when the local user loses host rights while a local view's
                // visibleMode is "host"; in that case action 6 runs.
                if (!host && data is ILocal && data.data.visibleMode == "host" &&
                    uid == ConferenceManager.instance.inConferenceService.currentUid) {
                    doAction(6)
                }
            }
        }
        h5RtcEngineEventHandler = handler
        ConferenceManager.instance.inConferenceService.addHandler(handler)
    }

    override fun changeWebViewContainerByAuth() {
        super.changeWebViewContainerByAuth()
        // Touches reach the page locally, for everyone in "all" mode, or for the host in "host" mode
        val interceptTouch = if (isLocal()) false else {
            // For a non-local view, any touchMode other than "host" or "all", including an unknown
            // one, blocks touches.
            when (data.data.touchMode) {
                "host" -> !isHost()
                "all" -> false
                else -> true
            }
        }
        this.interceptTouch = interceptTouch
    }

    override fun doAction(action: Int) {
        super.doAction(action)
        when (action) {
            // For these actions the serialized layout is sent to the page after the base handling.
            // Other actions get only the base handling.
            1, 3, 5, 7, 8, 9 -> {
                post {
                    webView?.callHandler("onSomethingLayoutChanged", layout!!.serialize().toString(), null)
                }
            }
        }
    }

    /**
     * Supported data is either forwarded live or held back until the page is ready;
     * super.updateSomething runs on both of those paths.
     */
    override fun updateSomething(data: Data) {
        // Unsupported data swaps the page for the unsupported view, cancels the loading indicator
        // subscription and skips the base update.
        if (!isSupported(data)) {
            unsupportedView?.visibility = View.VISIBLE
            webView?.visibility = View.GONE
            loadStateContainer?.visibility = View.GONE
            showLoadingDisposable?.dispose()
            return
        }
        // Once the page is ready, data goes straight to the page and nothing is cached.
        if (hasReady) {
            webView?.callHandler("onSomethingChanged", data.data.serialize().toString(), null)
        } else {
            if (data.changeMode == "append") {
                Logger.info(TAG, "url has loaded but not ready, data add to cache, source:${data.source}")
                // The current "replace" data goes into the cache ahead of the appended items, so
                // the page can replay the base state first. Example: current A (replace), incoming
                // B then C gives [A, B, C], because A is added only once.
                if (this.data.changeMode() == "replace" && !tempDataCache.contains(this.data)) {
                    tempDataCache.add(this.data)
                }
                tempDataCache.add(data)
            } else {
                // A non-append change makes any queued items obsolete.
                tempDataCache.clear()
            }
            if (!loaded) {
                // The flag is set before loading, so updates that arrive while the auth token is
                // pending do not start a second load.
                loaded = true
                loadUrl(data.data.url)
            }
        }
        super.updateSomething(data)
    }

    protected fun reloadUrl() {
        loadUrl(data.data.url)
    }

    protected fun loadUrl(url: String?) {
        Logger.debug(TAG, "start load url: $url")
        // The URL comes from the argument. A null or empty URL logs and loads nothing.
        url?.let { dataUrl ->
            if (dataUrl.isEmpty()) {
                Logger.warn(TAG, "loadUrl url is empty")
                return
            }
            // With no auth placeholder, no token is requested and only {lang}, {_t} and the
            // plugin's placeholders are filled in.
            if (!hasAuthParams(dataUrl)) {
                val loadedUrl = replaceAllParams(dataUrl, null)
                Logger.info(TAG, "load url: $loadedUrl")
                loadedUrl?.let { webView?.loadUrl(it) }
                return
            }
            // The URL has auth placeholders, so a token is fetched first. The page loads only when
            // it arrives; on error, loaded is reset.
            createEncodedAuthCode()
                .compose(ServiceApiSchedulersTransformer<Map<String, String>>())
                .subscribe({ auth ->
                    val newUrl = replaceAllParams(dataUrl, auth)
                    Logger.info(TAG, "load url: $dataUrl")
                    newUrl?.let { nurl -> webView?.loadUrl(nurl) }
                }, { err ->
                    Logger.error(TAG, "load url failed ${err.message}", err)
                    loaded = false
                })
        } ?: run {
            Logger.warn(TAG, "loadUrl url is null")
        }
    }

    /**
     * Token and participant JSON are URI-encoded so they can sit inside a query string; expireTime
     * is sent as its plain string form.
     */
    protected fun createEncodedAuthCode(): Observable<Map<String, String>> {
        return AuthServiceManager.getAuthorization(false).map {
            val participantJson = BaseParticipantHandler.convertParticipant2Json(
                ConferenceManager.instance.inConferenceService.currentParticipant
            )
            mapOf<String, String>(
                Pair("token", Uri.encode(it.token)),
                Pair("expireTime", it.expireTime.toString()),
                Pair("user", Uri.encode(participantJson.toString()))
            )
        }
    }

    /**
     * True when the URL contains any one of the three auth placeholders; a null URL gives false.
     */
    private fun hasAuthParams(url: String?): Boolean{
        return (url?.contains("{token}") ?: false) ||
                (url?.contains("{expireTime}") ?: false) ||
                (url?.contains("{user}") ?: false)
    }

    /**
     * With a null map the URL comes back unchanged. A key missing from the map replaces its
     * placeholder with an empty string.
     */
    protected fun replaceAuthParams(url: String?, encodeAuthCode: Map<String, String>?): String? {
        return encodeAuthCode?.run {
            url?.replace("{token}", get("token") ?: "")
                ?.replace("{expireTime}", get("expireTime") ?: "")
                ?.replace("{user}", get("user") ?: "")
        } ?: url
    }

    protected fun replaceOtherParams(url: String?): String? {
        // {_t} becomes the current time in milliseconds, so each load produces a different URL.
        return url?.replace("{lang}", LocaleUtils.getLang())?.replace("{_t}", System.currentTimeMillis().toString())
    }

    protected fun replaceAllParams(url: String?, encodeAuthCode: Map<String, String>?): String? {
        // Auth placeholders are filled first, then {lang} and {_t}, and finally the plugin's own
        // placeholders.
        return SimpleH5Plugin.replaceAllParams(replaceOtherParams(replaceAuthParams(url, encodeAuthCode)))
    }

    /**
     * The argument is ignored. Any exception, such as one from a null layout, is logged and the
     * partly filled object is still returned.
     */
    override fun createReadyDataToH5(data: String?): JSONObject {
        val readyDataToH5 = JSONObject()
        try {
            readyDataToH5.put("id", this.data.id)
            readyDataToH5.put("data", this.data.data.serialize())
            readyDataToH5.put("layout", this.layout!!.serialize())
        } catch (e: Exception) {
            Logger.error(TAG, "createReadyDataToH5 failed ${e.message}", e)
        }
        return readyDataToH5
    }

    override fun onSomethingChangedFromH5(data: String) {
        val dataJson = JSONObject(data)
        val oldData = this.data
        // The page's JSON is deserialized into the existing data object in place. A non-null items
        // list marks it "append", which affects the caching in updateSomething.
        oldData.data = oldData.data.deserialize(dataJson)
        if (oldData.data.items != null) {
            oldData.changeMode = "append"
        }
    }

    override fun onSomethingLayoutChangedFromH5(data: String) {
        try {
            // The layout goes through the base updateLayout; parse failures are logged and the
            // current layout is kept.
            super.updateLayout(Layout.deserialize(JSONObject(data)))
        } catch (e: Exception) {
            Logger.error(TAG, "onSomethingLayoutChangedFromH5 failed ${e.message}", e)
        }
    }

    override fun onAuthorized(uid: String, status: Boolean) {
        super.onAuthorized(uid, status)
        // Authorization, reward and stage changes each push the refreshed participant to the page
        // after the base handling.
        onParticipantChanged(uid)
    }

    override fun onReward(uid: String, value: Int, delta: Int) {
        super.onReward(uid, value, delta)
        onParticipantChanged(uid)
    }

    override fun onStage(uid: String, status: Boolean) {
        super.onStage(uid, status)
        onParticipantChanged(uid)
    }

    override fun onDestroy() {
        super.onDestroy()
        ConferenceManager.instance.inConferenceService.removeHandler(rtcEngineEventHandler)
        // Both the base handler and this view's handler are removed, so neither keeps calling into
        // a destroyed view.
        ConferenceManager.instance.inConferenceService.removeHandler(h5RtcEngineEventHandler)
    }

    /**
     * Sends the full participant JSON as an "update" message; nothing is sent for an unknown uid.
     */
    private fun onParticipantChanged(uid: String) {
        ConferenceManager.instance.inConferenceService.getParticipantById(uid)?.let {
            val data = JSONObject()
            data.put("type", "update")
            val participantJson = BaseParticipantHandler.convertParticipant2Json(it)
            data.put("data", participantJson)
            Logger.info(TAG, "onParticipantChanged uid:$uid, data:$participantJson, H5View:$this")
            post {
                webView?.callHandler("onParticipantChanged", data.toString(), null)
            }
        }
    }

    override fun createUpdateDataToH5(data: Data): String {
        // Only the inner data is serialized; the id and layout are not included.
        return data.data.serialize().toString()
    }

    /**
     * By default every data object counts as supported.
     */
    protected open fun isSupported(data: Data): Boolean {
        return true
    }
}
