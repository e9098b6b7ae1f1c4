/*
 * Hosts the conference web page in a bridge-enabled WebView and routes the page's bridge messages
 * to native handlers. onViewCreated takes its URL, headers, WebView setup and handler list from
 * MainConferenceWebDelegate.instance, wires the WebView and chrome clients, and starts loading.
 * Load progress is tracked through webDidFinishLoad and isError, which the clients, the retry
 * button, the network receiver, the 2-second loading timer and the getPageState handler all read
 * or write. Bridge calls arrive in handler(), are looked up by method name in bridgeHandlerMap,
 * and their results go back both to the caller and as a "<methodName>Callback" call into the page.
 * File chooser requests for images are sent to an IPhotoPicker found by service loading, whose
 * result comes back through onActivityResult and the hostContext subscriber set.
 */
package com.nd.rtc.client.ui.views.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ServiceWorkerClient
import android.webkit.ServiceWorkerController
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPhotoPicker
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CanIUseHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import org.json.JSONObject

import java.util.concurrent.TimeUnit

class MainConferenceWebFragment : Fragment(), BridgeHandler, ActivityBackPressedListener {

    companion object {
        const val TAG = "MainConferenceWebFragment"
    }

    /**
     * Created by the layout; stays null when onViewCreated returns early because no delegate
     * exists.
     */
    var bridgeWebView: BridgeWebView? = null

    var progressBar: ProgressBar? = null
    var loadStateContainer: View? = null
    var loadFailedIcon: View? =null
    var loadFailedTitle: View? = null
    var loadFailedButton: View? = null
    var back: View? = null

    /**
     * Set by onPageFinished or by a "webDidFinishLoad" bridge message, and cleared by the retry
     * button; it gates the loading timer and onBackPressed.
     */
    var webDidFinishLoad = false
    /**
     * Raised by onReceivedError and read on the next onPageFinished to choose between the failure
     * screen and the page.
     */
    var isError = false

    /**
     * Maps each bridge event name to the handlers that answer it, in registration order; built by
     * addHandlers and read with !! in handler(), so it must exist before the page sends its first
     * message.
     */
    var bridgeHandlerMap: MutableMap<String, MutableList<BridgeEventHandler>>? = null

    var networkChangeBroadcast: NetworkChangeBroadcast? = null

    /**
     * Has no overrides; it is registered in onViewCreated and removed in onDestroyView.
     */
    var rtcEngineEventHandler: RtcEngineEventHandler = object : RtcEngineEventHandler() {

    }

    /**
     * Pending 2-second timer that reveals the back button and loading overlay; disposed before
     * rescheduling and when the view is destroyed.
     */
    var showLoadingDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ndrtc_fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the delegate check, so onDestroyView still has a matching removal when
        // this method returns early.
        ConferenceManager.instance.inConferenceService.addHandler(rtcEngineEventHandler)
        val delegate = MainConferenceWebDelegate.instance
        // Without a delegate there is no URL or bridge setup, so the host activity is closed
        // instead of showing an empty page.
        if (delegate == null) {
            activity?.finish()
            return
        }
        back = view.findViewById(R.id.back)
        progressBar = view.findViewById(R.id.progressbar)
        loadStateContainer = view.findViewById(R.id.load_state_container)
        loadFailedIcon = view.findViewById(R.id.icon)
        loadFailedTitle = view.findViewById(R.id.title)
        loadFailedButton = view.findViewById(R.id.button)

        bridgeWebView = view.findViewById(R.id.webView)
        // Makes window.open and target=_blank links reach onCreateWindow below.
        bridgeWebView?.settings?.setSupportMultipleWindows(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val swController = ServiceWorkerController.getInstance()
            val webSettings = swController.serviceWorkerWebSettings
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            ServiceWorkerController.getInstance()
                .setServiceWorkerClient(object : ServiceWorkerClient() {
                })
        }

        bridgeWebView?.webViewClient =  object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                Logger.info(TAG, "onLoadResource $url")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.info(TAG, "onPageStarted $url")
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Logger.info(TAG, "onPageFinished $url")

                webDidFinishLoad = true
                if (isError) {
                    back?.visibility = View.VISIBLE
                    loadStateContainer?.visibility = View.VISIBLE
                    back?.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                    loadFailedIcon?.visibility = View.VISIBLE
                    loadFailedTitle?.visibility = View.VISIBLE
                    loadFailedButton?.visibility = View.VISIBLE
                    view.visibility = View.INVISIBLE
                } else {
                    back?.visibility = View.GONE
                    loadStateContainer?.visibility = View.GONE
                    view.visibility = View.VISIBLE
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?,
                error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.warn(TAG, "onReceivedError ${request?.url} ${error?.description}")

                    if (request?.isForMainFrame == true) {
                        isError = true
                    }
                } else {
                    Logger.warn(TAG, "onReceivedError ${request?.url}")
                    isError = true
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.info(TAG, "shouldOverrideUrlLoading $url")
                // http and https links stay inside the WebView; any other scheme, such as mailto:,
                // is handed to whichever activity resolves an ACTION_VIEW intent.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false
                }
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    view.context.startActivity(intent)
                } catch (e: Exception) {
                    Logger.error(TAG, "override url failed, url = $url", e)
                }

                // Returns true even when no activity was found, so the WebView never tries to load
                // the non-web scheme itself.
                return true
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                try {
                    var url = request!!.url.toString()
                    if (url.endsWith("/favicon.ico")) {
                        return WebResourceResponse("image/png", null, null)
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "shouldInterceptRequest failed ${e.message}", e)
                }

                return super.shouldInterceptRequest(view, request)
            }
        }

        bridgeWebView?.webChromeClient = object : WebChromeClient() {

            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean,
                resultMsg: Message): Boolean {
                // The popup WebView is built on the application context, which is why the intent
                // below needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                val context = view.context.applicationContext
                val newWebView = BridgeWebView(context)
                newWebView.webViewClient = object : WebViewClient() {
                    // The first navigation of the popup is opened outside the app, and the popup
                    // is then destroyed through a post rather than inside its own callback.
                    override fun shouldOverrideUrlLoading(popup: WebView, url: String): Boolean {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            popup.context.startActivity(intent)
                        } catch (e: Exception) {
                            Logger.error(TAG, "open window failed, url = $url", e)
                        }
                        Handler(Looper.getMainLooper()).post { popup.destroy() }
                        return true
                    }
                }
                (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Logger.info(TAG, "${consoleMessage.messageLevel()} >>> ${consoleMessage.message()}"
                        + " -- ${consoleMessage.sourceId()}[${consoleMessage.lineNumber()}]")
                return true
            }

            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?): Boolean {
                Logger.info(TAG, "onShowFileChooser $webView")
                // The first accept type naming png, jpeg or image/ goes to the photo picker; null
                // params or an empty type list fall through to the toast and false.
                fileChooserParams?.acceptTypes?.forEach {
                    if (it.contains("png") || it.contains("jpeg") || it.contains("image/")) {
                        return pickPhoto(filePathCallback)
                    }
                }
                ToastUtils.developing()
                return false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Logger.info(TAG, "onProgressChanged $newProgress")
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                Logger.info(TAG, "onShowCustomView")
                // Reports the custom view as hidden at once, so the page never stays in a custom
                // (for example full-screen) view.
                callback?.onCustomViewHidden()
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                Logger.info(TAG, "onHideCustomView")
            }
        }

        delegate.setupWebView(bridgeWebView)

        bridgeWebView?.settings?.let {
            // Appends a marker to the user agent that the page can use to detect this host.
            it.userAgentString = it.userAgentString + " NDRTCWebView"
        }

        // Handlers are registered before the delegate's JavaScript interface is attached and the
        // URL is loaded.
        addHandlers()
        val javascriptInterface = delegate.getJavascriptInterface(bridgeWebView)
        bridgeWebView?.addJavascriptInterface(javascriptInterface, javascriptInterface.getBridgeName())
        bridgeWebView?.setGson(Gson())

        bridgeWebView?.setOnVisibilityChangedListener(object : BridgeWebView.IOnVisibilityChangedListener {
            override fun onVisibilityChanged(visibility: Int) {
                // Tells the page whether the WebView is now shown, as a JSON body like {"visible":
                // true}.
                bridgeWebView?.callHandler("onVisibilityChanged",
                    "{\"visible\": ${bridgeWebView!!.isShown}}", null)
            }
        })

        val config = arguments?.getSerializable("_config_")
                as MainConferenceWebDelegate.Builder?
        Logger.info(TAG, "config = $config")
        val targetUrl = delegate.getUrl(arguments)
        Logger.info(TAG, "targetUrl = $targetUrl")

        val customHeaders = delegate.getCustomHeaders()
        // Headers are passed only when the delegate supplies them.
        if (customHeaders == null || bridgeWebView == null) {
            bridgeWebView?.loadUrl(targetUrl)
        } else {
            bridgeWebView?.loadUrl(targetUrl, customHeaders)
        }

        back?.visibility = View.GONE
        loadStateContainer?.visibility = View.GONE
        showLoadingDisposable?.dispose()
        // Show the back button and loading state if the page has not finished loading after 2 seconds
        showLoadingDisposable = SchedulersUtils.runOnMainThread(Runnable {
            showLoadingDisposable = null
            if (!webDidFinishLoad) {
                back?.visibility = View.VISIBLE
                loadStateContainer?.visibility = View.VISIBLE
            }
        }, null, 2000, TimeUnit.MILLISECONDS)
        back?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                activity?.finish()
            }
        })
        // Retry: resets both load flags, shows the spinner in place of the failure icon, title and
        // button, and reloads the WebView's current URL.
        loadFailedButton?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                loadStateContainer?.visibility = View.VISIBLE
                progressBar?.visibility = View.VISIBLE
                loadFailedIcon?.visibility = View.GONE
                loadFailedTitle?.visibility = View.GONE
                loadFailedButton?.visibility = View.GONE

                webDidFinishLoad = false
                isError = false

                val url = bridgeWebView?.url
                if (url == null) {
                    Logger.warn(TAG, "loadFailedButton url is empty")
                } else {
                    Logger.info(TAG, "loadFailedButton url:$url")
                    bridgeWebView?.loadUrl(url)
                }
            }
        })

        networkChangeBroadcast = NetworkChangeBroadcast()
        // Watches connectivity changes so a failed load can be retried automatically once a
        // network is back.
        activity?.registerReceiver(networkChangeBroadcast,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),null, null)

        Logger.event(UIEvent.createEnterMainEvent())
    }

    private fun addHandlers() {
        // Every bridge message without its own registered handler ends up in handler() below.
        bridgeWebView?.setDefaultHandler(this)

        bridgeHandlerMap = linkedMapOf()
        MainConferenceWebDelegate.instance?.getBridgeHandlers()?.let {
            bridgeHandlerMap?.let { it1 ->
                (it as MutableList<BridgeEventHandler>).add(CanIUseHandler(it1))
                val allHandlers = it.toMutableList()
                // getPageState answers with both load flags, for example {"webDidFinishLoad":
                // true, "isError": false}.
                allHandlers.add(object : InnerBridgeHandler("getPageState") {
                    override fun handle(webView: BridgeWebView?, params: String?,
                        function: CallBackFunction?) {
                        function?.onCallBack("{\"webDidFinishLoad\": $webDidFinishLoad, \"isError\": $isError}")
                    }
                })

                // Handlers sharing an eventName are grouped into one list, so a message with that
                // name runs all of them in order. If the delegate returns no handlers, the map
                // stays empty and every call is answered with bridgeError.
                allHandlers.forEach { handler ->
                    if (it1[handler.eventName] == null) {
                        val tmp = arrayListOf<BridgeEventHandler>()
                        tmp.add(handler)
                        it1[handler.eventName] = tmp
                    } else {
                        it1[handler.eventName]?.add(handler)
                    }
                }
            }
        }
    }

    /**
     * Expects JSON such as {"methodName":"getPageState","params":"..."}; params is null when
     * absent. Unparseable data or a missing methodName is only logged and gets no reply.
     */
    override fun handler(data: String, function: CallBackFunction) {
        Logger.info(TAG, "default handler $data")
        try {
            val jsonObj = JSONObject(data)
            val methodName = jsonObj.getString("methodName")
            val params = jsonObj.optString("params", null)
            if (methodName == "webDidFinishLoad") {
                webDidFinishLoad = true
            }
            val handlers = bridgeHandlerMap!![methodName]
            if (handlers != null) {
                try {
                    handlers.forEach {
                        // Each handler's result goes to the caller's callback and is also posted
                        // to the UI thread as a call to "<methodName>Callback" in the page.
                        it.handle(bridgeWebView, params, object : CallBackFunction {
                            override fun onCallBack(data: String?) {
                                function.onCallBack(data)
                                bridgeWebView?.post {
                                    bridgeWebView?.callHandler("${methodName}Callback", data, null)
                                }
                            }
                        })
                    }
                    // A successful dispatch returns here; the bridgeError reply below is sent only
                    // when no handler is registered or one of them throws.
                    return
                } catch (e: Exception) {
                    Logger.error(TAG, "$methodName handler failed ${e.message}", e)
                }
            }
            // Errors are reported the same two ways as results: to the caller and to
            // "<methodName>Callback".
            function.onCallBack("{\"bridgeError\": 1}")
            bridgeWebView?.post {
                bridgeWebView!!.callHandler("${methodName}Callback",
                        "{\"bridgeError\": 1}", null)
            }
        } catch (e: Exception) {
            Logger.error(TAG, "handler failed ${e.message}", e)
        }
    }


    override fun onBackPressed(): Boolean {
        // Goes back in WebView history only after the page finished loading, the bridge script is
        // loaded and history exists; returning false leaves back handling to the caller.
        val canGoBack = webDidFinishLoad && bridgeWebView!!.isJSLoaded
                && bridgeWebView?.canGoBack() == true
        if (canGoBack) {
            bridgeWebView?.goBack()
        }
        return canGoBack
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ConferenceManager.instance.inConferenceService.removeHandler(rtcEngineEventHandler)
        try {
            bridgeWebView?.destroy()
        } catch (e: Exception) {
            Logger.error(TAG, "webview destroy failed", e)
        }
        showLoadingDisposable?.dispose()
        showLoadingDisposable = null

        try {
            // Unregistering a receiver that was never registered throws, which happens when
            // onViewCreated returned early, so the call is wrapped.
            activity?.unregisterReceiver(networkChangeBroadcast)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        Logger.event(UIEvent.createLeaveMainEvent())
    }

    /**
     * Subscribers added and removed through hostContext; as a HashSet, subscribing the same object
     * twice keeps one entry.
     */
    private val activityResultSet: MutableSet<IOnActivityResult> = HashSet()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Iterates over a copy so a subscriber can unsubscribe itself during dispatch without
        // breaking the loop.
        activityResultSet.toList().forEach {
            Logger.debug(TAG, "onActivityResult onActivityResult:$it")
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reloads the page via the retry button once the network is connected again after a load error.
     */
    inner class NetworkChangeBroadcast : BroadcastReceiver() {
        /**
         * Acts only while a load error is pending and the active network reports connected; the
         * retry then runs through the button's click listener.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager?
            if (isError && connectivityManager != null) {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo?.isConnected == true) {
                    loadFailedButton?.performClick()
                }
            }
        }
    }

    var photoPicker: IPhotoPicker? = null
    var photoPickerActivityResult: IOnActivityResult? = null
    /**
     * Looks up the photo picker once and reuses it afterwards; returning false when none is found
     * tells the WebView no chooser was opened.
     */
    private fun pickPhoto(filePathCallback: ValueCallback<Array<Uri>>?): Boolean {
        if (photoPicker == null) {
            val iPhotoPickers = ServiceLoaderUtils.getFromServiceLoader(IPhotoPicker::class.java)
            if (iPhotoPickers.isNullOrEmpty()) {
                Logger.warn(TAG, "can't found IPhotoPicker impl!!")
                return false
            }
            photoPicker = iPhotoPickers.get(0)
        }
        // parseResult turns the picker's result code and intent into the URI array the page's file
        // callback expects.
        photoPickerActivityResult = object : IOnActivityResult {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            }
        }
        if(photoPicker != null && photoPickerActivityResult != null){
            photoPicker!!.startPhotoPickerForResult(hostContext, 9007, false, photoPickerActivityResult!!)
        }
        return true
    }
    private val hostContext = object : IContext {

        // Reads the fragment's context with !!, so it must only be used while the fragment is
        // attached.
        override val context: Context get() {
            return this@MainConferenceWebFragment.context!!
        }

        override fun subscribeActivityResult(onActivityResult: IOnActivityResult) {
            val irr = onActivityResult.toString();
            val threadId = Thread.currentThread().id
            Logger.debug(TAG, "subscribeActivityResult onActivityResult:${irr} threadid:${threadId}")
            activityResultSet.add(onActivityResult)
        }

        override fun unSubscribeActivityResult(onActivityResult: IOnActivityResult) {
            val irr = onActivityResult.toString();
            val threadId = Thread.currentThread().id
            Logger.debug(TAG, "unSubscribeActivityResult onActivityResult:${irr} threadid:${threadId}")
            activityResultSet.remove(onActivityResult)
        }

        override val manager: EverythingManager get() {
            TODO("Not yet implemented")
        }

        override val backgroundResId: Int get() {
            Logger.warn(MainConferenceWebFragment.TAG, "getBackgroundResId Not yet implemented")
            return 0;
        }

        override fun forceLeave(reason: String) {
            Logger.warn(MainConferenceWebFragment.TAG, "forceLeave Not yet implemented")
        }

        // Width available inside the fragment's root view, for example 1080 minus start and end
        // padding of 16 each gives 1048; it is 0 before the view exists.
        override val contentViewWidth: Int get() {
            var contentViewWidth:Int = 0;
            if(view != null){
                val parentView = view!!
                contentViewWidth = parentView.width - parentView.paddingStart - parentView.paddingEnd;
            }
            return contentViewWidth;
        }

    }
}
