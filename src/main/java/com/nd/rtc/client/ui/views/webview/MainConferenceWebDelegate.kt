/*
 * Holds the process-wide web conference configuration. A subclass supplies the URL, headers and
 * bridge handlers, registers itself through init, and the activity reads it back through instance.
 * Builder turns launch parameters into an extras Bundle and can parse page, token, key and app
 * values back out of an incoming bundle. startActivity launches the activity class chosen by
 * IActivityProvider or the default one. setupWebView keeps a weak reference to the bridge web view
 * so that callHandler can reach JavaScript without holding the view alive, and release clears the
 * registration only if this object is still the one registered.
 */
package com.nd.rtc.client.ui.views.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.nd.rtc.client.ui.views.IActivityProvider
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CommonBridge
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BaseJavascriptInterface
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.logger.Logger
import java.io.Serializable
import java.lang.ref.WeakReference

abstract class MainConferenceWebDelegate : Serializable {
    companion object {
        const val TAG = "MainConferenceWebDelegate"

        const val PC_PORTAL_OFFLINE_PATH = "file:///android_asset/ndrtc/nd-meeting-pc-portal/index.html"
        const val PORTAL_OFFLINE_PATH = "file:///android_asset/ndrtc/nd-meeting-portal/index.html"
        const val BK_PAGE = "page"
        const val BK_TOKEN = "token"
        const val BK_UC_KEY = "uckey"
        const val BK_CONFERENCE_ID = "id"
        const val BK_APP = "app"

        const val PAGE_HOME = "home"
        const val PAGE_JOIN = "join"

        /**
         * Key under which build stores the Builder itself; context and custom are transient, so
         * they are not serialized with it.
         */
        const val CONFIG = "_config_"

        /**
         * Set by init and cleared by release; MainConferenceWebActivity finishes itself when this
         * is null.
         */
        var instance: MainConferenceWebDelegate? = null
            private set
    }

    abstract fun getUrl(data : Bundle?): String

    abstract fun getCustomHeaders(): Map<String, String>?

    abstract fun getBridgeHandlers(): List<BridgeEventHandler>

    /**
     * Computed once on first access: all CommonBridge services, followed by all PreConfBridge
     * services found by the service loader.
     */
    val defaultBridgeHandlers: List<BridgeEventHandler> by lazy {
        listOf<BridgeEventHandler>(*ServiceLoaderUtils.getFromServiceLoader(CommonBridge::class.java).toTypedArray(),
                *ServiceLoaderUtils.getFromServiceLoader(PreConfBridge::class.java).toTypedArray())
    }

    /**
     * Uses the provider's activity class when a provider is registered, else
     * MainConferenceWebActivity; context is dereferenced with !! only when a provider exists, so
     * it must be non-null in that case.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun getActivityClass(context: Context?): Class<*> {
        return IActivityProvider.activityProvider?.getMainConferenceWebActivityClass(context!!)
                ?: MainConferenceWebActivity::class.java
    }

    /**
     * Returns MainConferenceWebFragment whatever the context.
     */
    fun getFragmentClass(context: Context?): Class<out Fragment> {
        return MainConferenceWebFragment::class.java
    }

    /**
     * Weak, so the delegate held in a static field does not keep the web view alive; callHandler
     * logs an error once the reference is cleared.
     */
    var mBridgeWebViewWeakRef: WeakReference<BridgeWebView>? = null

    /**
     * Collects launch parameters; build writes them into a Bundle, and the constructor reads such
     * a bundle back in.
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    class Builder(@Transient var context: Context, custom: Bundle? = null) : Serializable {

        var page: String? = null
            private set
        var conferenceId: String? = null
            private set
        var ucKey: String? = null
            private set
        var token: String? = null
            private set
        var app = false
            private set
        @Transient
        var custom: Bundle? = null
            private set

        /**
         * Reads known keys in the bundle's key-set order; other keys are skipped here but still
         * carried through custom.
         */
        init {
            custom?.apply {
                for (it in keySet()) {
                    if (it == null) {
                        continue
                    }
                    when (it) {
                        BK_PAGE -> {
                            val bkPage = getString(it)
                            when (bkPage) {
                                PAGE_HOME -> home()
                                // The conference id is read from the id key at this point, even if
                                // that key comes later in the iteration.
                                PAGE_JOIN -> join(getString(BK_CONFERENCE_ID))
                                else -> {
                                    // Any other page value, including null, falls back to home.
                                    Logger.warn(TAG, "unknown page ${getString(it)}")
                                    home()
                                }
                            }
                        }
                        BK_TOKEN -> {
                            getString(it)?.let { this@Builder.token(it) }
                        }
                        BK_UC_KEY -> {
                            getString(it)?.let { this@Builder.ucKey(it) }
                        }
                        BK_APP -> {
                            val bkApp = getString(it)
                            // app() returns the builder and never null, so the boolean fallback
                            // runs only when the value is not a string; for example, string "TRUE"
                            // gives true, string "no" gives false, and a boolean extra true gives
                            // true.
                            if (bkApp == null || app("true".equals(bkApp, true)) == null) {
                                app(getBoolean(it))
                            }
                        }
                    }
                }
                // The whole incoming bundle is kept, so build re-emits every original key.
                custom(this)
            }
        }

        fun home(): Builder {
            page = PAGE_HOME
            return this
        }

        fun join(conferenceId: String?): Builder {
            page = PAGE_JOIN
            this.conferenceId = conferenceId
            return this
        }

        fun ucKey(ucKey: String): Builder {
            this.ucKey = ucKey
            return this
        }

        fun token(token: String): Builder {
            this.token = token
            return this
        }

        fun app(app: Boolean): Builder {
            this.app = app
            return this
        }

        fun custom(custom: Bundle): Builder {
            this.custom = custom
            return this
        }

        /**
         * Custom's entries are put after the typed fields, so a key present in custom replaces the
         * value set by the builder methods; CONFIG is written last.
         */
        fun build(): Bundle {
            return Bundle().apply {
                putString(BK_PAGE, page)
                putString(BK_CONFERENCE_ID, conferenceId)
                putString(BK_UC_KEY, ucKey)
                putString(BK_TOKEN, token)
                putBoolean(BK_APP, app)
                custom?.let { putAll(it) }
                putSerializable(CONFIG, this@Builder)
            }
        }

        override fun toString(): String {
            return "Builder(context=$context, page=$page, conferenceId=$conferenceId, ucKey=$ucKey, token=$token, app=$app, custom=$custom)"
        }

    }

    /**
     * Registers this object globally, replacing any earlier delegate.
     */
    open fun init(context: Context?) {
        instance = this
    }

    fun release() {
        // The identity check keeps a delegate registered by a later init from being cleared.
        if (instance === this) instance = null
    }

    /**
     * Subclasses must call super so that the weak reference used by callHandler is set.
     */
    @CallSuper
    open fun setupWebView(bridgeWebView: BridgeWebView?) {
        mBridgeWebViewWeakRef = WeakReference(bridgeWebView)
    }

    fun getJavascriptInterface(webView: BridgeWebView?): BaseJavascriptInterface {
        // webView must be non-null, or the !! throws.
        return BaseJavascriptInterface(webView!!)
    }

    fun startActivity(context: Context, bundle: Bundle?) {
        context.startActivity(Intent(context, getActivityClass(context)).apply {
            bundle?.apply { putExtras(this) }
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    fun callHandler(handlerName: String?, data: String?, callBack: CallBackFunction?) {
        // also yields the view itself, so the call is made only when a view is held, and the error
        // is logged only when none is held or it was collected.
        if (mBridgeWebViewWeakRef?.get().also {
                    it?.callHandler(handlerName, data, callBack) } == null) {
            Logger.error(TAG, "bridgeWebView is null")
        }
    }

}
