/*
 * Shows a smart-class H5 page in a web view, loading a teacher URL when the current participant is
 * host and a student URL otherwise. updateSomething drives this. Unsupported data shows the
 * unsupported view. Once the page reports ready, changes are pushed through the onSomethingChanged
 * handler. While the page is loaded but not ready, new items are merged into the held data.
 * Otherwise an auth code is fetched asynchronously, and the URL is built and loaded. The shared
 * flags loaded, hasReady and isTeacherUrl stop double loads. onHostChanged clears them to reload
 * when the role flips. createReadyDataToH5 can supply the lessonCode a student load waits for.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer
import org.json.JSONArray
import org.json.JSONObject

class SmartClassView(context: Context, data: SmartClassData, layout: Layout) : SimpleH5View<SmartClassData>(context, data, layout) {
    companion object {
        const val TAG = "SmartClassView"
    }

    /**
     * Set true when a teacher load starts and false when a student load starts; onHostChanged
     * compares it with the participant's host flag.
     */
    var isTeacherUrl: Boolean = false
    /**
     * Anded with the superclass check, so setting it false makes updateSomething show the
     * unsupported view.
     */
    var supported: Boolean = true

    override fun isSupported(data: SmartClassData): Boolean {
        return super.isSupported(data) && supported
    }

    override fun onContentViewCreated() {
        super.onContentViewCreated()
        maximize?.visibility = View.GONE
        remove?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A ready page is told about the removal through its handler and handles it
                // itself; before that, doAction(6) runs directly.
                if (hasReady) {
                    webView?.callHandler("onSomethingRemoved", null, null)
                } else {
                    doAction(6)
                }
            }
        })
    }

    override fun createReadyDataToH5(heightStr: String?): JSONObject {
        // Only when no student URL is known: the page's payload is parsed as JSON, skipping the
        // JavaScript texts "undefined" and "null". A lessonCode in it replaces the inner data
        // before doAction(12). Bad JSON is only logged, and the superclass result is returned
        // either way.
        if (TextUtils.isEmpty(data.data.studentUrl) && heightStr != null && heightStr != "undefined" && heightStr != "null") {
            try {
                val jsonObject = JSONObject(heightStr)
                if (jsonObject.has("lessonCode")) {
                    data.data.data = jsonObject
                    doAction(12)
                }
            } catch (e: Exception) {
                Logger.error(TAG, "update studentUrl failed ${e.message}", e)
            }
        }
        return super.createReadyDataToH5(heightStr)
    }

    override fun updateSomething(data: SmartClassData) {
        if (!TextUtils.isEmpty(data.title)) {
            title?.text = data.title
        }
        // The pending loading display is disposed so it cannot show over the unsupported view.
        if (!isSupported(data)) {
            unsupportedView?.visibility = View.VISIBLE
            webView?.visibility = View.GONE
            loadStateContainer?.visibility = View.GONE
            showLoadingDisposable?.dispose()
            return
        }

        if (hasReady) {
            webView?.callHandler("onSomethingChanged", data.data.serialize().toString(), null)
        } else if (loaded) {
            Logger.info(TAG, "url has loaded but not ready, merge to items")
            val newItems = data.data.items
            if (newItems != null && newItems.length() > 0) {
                for (index in 0 until newItems.length()) {
                    // merge item
                    if (this.data.data.items == null) {
                        this.data.data.items = JSONArray()
                    }
                    this.data.data.items!!.put(data.data.items!![index])
                    Logger.info(TAG, "insert one item")
                }
            }
        } else if (isHost()) {
            // loaded is set before the async auth call so another update during the wait takes the
            // merge branch instead of loading again; failure resets it so a later update can
            // retry.
            loaded = true
            isTeacherUrl = true
            createEncodedAuthCode()
                    .compose(ServiceApiSchedulersTransformer())
                    .subscribe(Consumer { auth ->
                        this@SmartClassView.data.data.teacherUrl = getTeacherBaseUrl()
                        val baseUrl = this@SmartClassView.data.data.teacherUrl!!
                        val url = getUrlWithAuth(baseUrl, auth)
                        Logger.debug(TAG, "teacher load url: $baseUrl")
                        // a v1 page turns off V2 mode on the web view
                        if (url.indexOf("version=v1") != -1) {
                            webView?.v2 = false
                        }
                        webView?.loadUrl(url)
                    }, Consumer { err ->
                        Logger.error(TAG, "teacher load url failed ${err.message}", err)
                        loaded = false
                    })
        } else {
            // student
            if (!TextUtils.isEmpty(data.data.studentUrl)) {
                doLoadStudentUrl(data)
            } else if (data.data.data != null && data.data.data!!.has("lessonCode")) {
                doLoadStudentUrl(data)
            } else {
                Logger.info(TAG, "student url isn't ready")
            }
        }
    }

    private fun doLoadStudentUrl(data: SmartClassData) {
        loaded = true
        isTeacherUrl = false
        createEncodedAuthCode()
                .compose(ServiceApiSchedulersTransformer())
                .subscribe(Consumer { auth ->
                    this@SmartClassView.data.data.studentUrl = getStudentBaseUrl(data.data.data?.getString("lessonCode"))
                    val baseUrl = this@SmartClassView.data.data.studentUrl!!
                    val url = getUrlWithAuth(baseUrl, auth)
                    Logger.debug(TAG, "student load url: $baseUrl")
                    // a v1 page turns off V2 mode on the web view
                    if (url.indexOf("version=v1") != -1) {
                        webView?.v2 = false
                    }
                    webView?.loadUrl(url)
                }, Consumer { err ->
                    Logger.error(TAG, "student load url failed ${err.message}", err)
                    loaded = false
                })
    }

    override fun onHostChanged(uid: String?) {
        super.onHostChanged(uid)
        // The Boolean is compared with a nullable flag, so a null host flag also counts as a
        // mismatch. The flags are cleared, and updateSomething reloads in the branch for the new
        // role.
        if (isTeacherUrl != ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost) {
            hasReady = false
            loaded = false
            isTeacherUrl = false
            updateSomething(data)
        }
    }

    private fun getTeacherBaseUrl(): String {
        // A stored teacherUrl wins. Otherwise the host is the configured smartClassHost, or, if
        // that is empty, the beta or production default chosen by env == "preproduction".
        if (TextUtils.isEmpty(data.data.teacherUrl)) {
            // build url
            var host = ConferenceManager.getInstance().bizContext.smartClassHost
            when (data.component) {
                Constants.TYPE_RUSH_TO_ANSWER -> {
                    val toolsHost = if (ConferenceManager.getInstance().bizContext.env == "preproduction")
                        Constants.HOST_TOOLS_BETA
                    else
                        Constants.HOST_TOOLS
                    if (TextUtils.isEmpty(host)) {
                        host = toolsHost
                    }
                    // For host h this gives
                    // h?channel=classin&sdpAppId={sdpAppId}&conferenceId={conferenceId}#/rushanswer/teacher
                    // before placeholder replacement.
                    return getUrl(host!!, "#/rushanswer/teacher")!!
                }
                Constants.TYPE_EXERCISE, Constants.TYPE_RANDOM_ROLL -> {
                    val smartClassHost = if (ConferenceManager.getInstance().bizContext.env == "preproduction")
                        Constants.HOST_SMART_CLASS_TEACHER_BETA
                    else
                        Constants.HOST_SMART_CLASS_TEACHER
                    if (TextUtils.isEmpty(host)) {
                        host = smartClassHost
                    }
                    return getUrl(host!!)!!
                }
            }
        }
        return data.data.teacherUrl!!
    }

    private fun getStudentBaseUrl(lessonCode: String?): String {
        if (TextUtils.isEmpty(data.data.studentUrl)) {
            // build url
            var host = ConferenceManager.getInstance().bizContext.smartClassHost
            when (data.component) {
                Constants.TYPE_RUSH_TO_ANSWER -> {
                    val toolsHost = if (ConferenceManager.getInstance().bizContext.env == "preproduction")
                        Constants.HOST_TOOLS_BETA
                    else
                        Constants.HOST_TOOLS
                    if (TextUtils.isEmpty(host)) {
                        host = toolsHost
                    }
                    // Rush-to-answer puts lessonCode in the hash route, e.g.
                    // ...conferenceId={conferenceId}#/rushanswer/student/ABC.
                    return getUrl(host!!, "#/rushanswer/student/$lessonCode")!!
                }
                Constants.TYPE_EXERCISE, Constants.TYPE_RANDOM_ROLL -> {
                    val smartClassHost = if (ConferenceManager.getInstance().bizContext.env == "preproduction")
                        Constants.HOST_SMART_CLASS_STUDENT_BETA
                    else
                        Constants.HOST_SMART_CLASS_STUDENT
                    if (TextUtils.isEmpty(host)) {
                        host = smartClassHost
                    }
                    // Here lessonCode goes into the path before the query, e.g.
                    // h/quick-join/ABC?channel=classin&....
                    return getUrl("$host/quick-join/$lessonCode")!!
                }
            }
        }
        return data.data.studentUrl!!
    }

    private fun getUrl(baseUrl: String, path: String? = null): String? {
        // The optional path is appended after the query, which suits the hash routes passed in;
        // placeholders are filled by replaceAllParams.
        return replaceAllParams("$baseUrl?channel=classin&sdpAppId={sdpAppId}&conferenceId={conferenceId}${path ?: ""}", null)
    }

    private fun getUrlWithAuth(baseUrl: String, auth: Map<String, String>?): String {
        // Every "?" gets the auth placeholders inserted after it. h?channel=... becomes
        // h?token={token}&expireTime={expireTime}&user={user}&_t={_t}&lang={lang}&channel=...,
        // which replaceAuthParams fills from the auth map and replaceOtherParams then completes.
        val urlWithAuthHolder = baseUrl.replace("?", "?token={token}&expireTime={expireTime}&user={user}&_t={_t}&lang={lang}&", false)
        val urlWithAuthParams = replaceAuthParams(urlWithAuthHolder, auth)
        return replaceOtherParams(urlWithAuthParams)!!
    }

    override fun createUpdateDataToH5(newData: SmartClassData): String {
        // Same serialized inner data that updateSomething sends through onSomethingChanged.
        return newData.data.serialize().toString()
    }
}
