/*
 * Hosts a web page inside a classroom item view and links it to the conference through a
 * JavaScript bridge. createContentView inflates the layout, wires the WebView clients, and
 * registers the handlers that getHandlers collects, grouped by event name. Calls from the page
 * reach those handlers either by their own name or through the default handler, which reads a
 * methodName field and also echoes each reply to a "<methodName>Callback" handler on the page. The
 * page's "ready" call sets hasReady and then replays tempDataCache. Later item changes, signaling
 * messages and visibility changes are pushed back to the page on the WebView's thread. onDestroy
 * undoes the listener registration, the loading timer and the WebView.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.google.gson.Gson
import com.nd.rtc.client.layout.everything.IChangeMode
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPhotoPicker
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.InConferenceFreeLayoutController
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.UIEvent
import com.nd.rtc.client.ui.views.GallerySingleActivity
import com.nd.rtc.client.ui.views.base.BaseRoomActivity
import com.nd.rtc.client.ui.views.keyboard.KeyBoardActivity
import com.nd.rtc.client.ui.views.keyboard.KeyBoardListener
import com.nd.rtc.client.ui.views.webview.handler.BridgeEventHandler
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CanIUseHandler
import com.nd.rtc.client.ui.views.webview.handler.common.CommonBridge
import com.nd.rtc.client.ui.views.webview.handler.common.OpenWebWindowHandler
import com.nd.rtc.client.ui.views.webview.handler.inconf.InConfBridge
import com.nd.rtc.client.ui.views.webview.handler.preconf.PreConfBridge
import com.nd.rtc.client.ui.views.webview.jsbridge.BaseJavascriptInterface
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Subclasses supply the item-specific JSON through the four abstract hooks at the end, and may add
 * or replace bridge handlers by overriding getHandlers.
 */
abstract class BaseH5View<D : Something> : ClassroomSomethingView<D>, InnerWebView.OnInterceptTouchEventCallback {
    protected var progressBar: ProgressBar? = null
    var webView: InnerWebView? = null
        protected set
    /**
     * Set only inside the "ready" handler's posted block, so it turns true on the UI thread after
     * the page has answered the ready call; the remove button reads it to decide whether the page
     * handles removal itself.
     */
    protected var hasReady = false
    /**
     * Read by the 3000 ms loading timer and cleared again by the retry button, so the loading
     * container is shown only when a load takes longer than that.
     */
    protected var pageFinished = false
    /**
     * Holds the pending 3000 ms loading timer; any earlier timer is disposed before a new one is
     * stored, and onDestroy disposes it.
     */
    protected var showLoadingDisposable: Disposable? = null
    protected var loadFailedIcon: View? = null
    protected var loadFailedTitle: View? = null
    protected var loadFailedButton: View? = null
    protected var loadStateContainer: View? = null
    protected var unsupportedView: View? = null

    /**
     * True for users who are neither host nor local owner; both touch-intercept callbacks return
     * it, so those users cannot touch the page.
     */
    var interceptTouch = false
    /**
     * Set by onReceivedError and read once in onPageFinished to pick the failed or the loaded
     * state; only the retry button clears it.
     */
    protected var isError = false
    /**
     * Items queued here are replayed to the page by the "ready" handler: the first as
     * onSomethingAdded, the rest as onSomethingChanged. The list is then emptied.
     */
    protected val tempDataCache: ArrayList<D> by lazy { ArrayList<D>() }
    protected var defaultHandler: BridgeHandler? = null
    /**
     * Filled from getHandlers after defaultHandler is created; the default handler looks it up
     * only when called, so the later assignment is still seen.
     */
    protected var bridgeHandlerMap: Map<String, MutableList<BridgeEventHandler>>? = null

    /**
     * Holds the signaling listeners that were added in createContentView, so that onDestroy can
     * remove the same instances.
     */
    private var freeLayoutMessageListeners: MutableList<InConferenceFreeLayoutController.FreeLayoutMessageListener>? = null

    constructor(context: Context) : super(context)

    /**
     * data and layout must be set before initView, because initView and the content-view setup it
     * leads to read both.
     */
    constructor(context: Context, data: D, layout: Layout) : this(context) {
        this.data = data
        this.layout = layout
        initView(context)
    }

    override fun initView(context: Context) {
        super.initView(context)
        // Removal takes one of three paths. If the page is ready and the layout lets the page
        // close itself, the page is only told through onSomethingRemoved. Otherwise doAction(7)
        // runs when all four conditions hold: the user is not host, the plugin is not local, the
        // item is still in the manager's data, and changeMode is "append". In every other case
        // doAction(6) runs.
        remove?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Null when data does not implement IChangeMode, and then the "append" test below
                // fails.
                val changeMode = (data as? IChangeMode)?.changeMode()
                Logger.info(this@BaseH5View.javaClass.simpleName, "remove on click id:${data.id}, hasReady:${hasReady}, isCloseByH5:${layout?.isCloseByH5}, changeMode:$changeMode")
                if (hasReady && layout?.isCloseByH5 == true) {
                    webView?.callHandler("onSomethingRemoved", null, null)
                } else if (context is IContext) {
                    val canHostDo =
                        ConferenceManager.getInstance().inConferenceService.currentParticipant?.isHost == true
                    if (!canHostDo && context.manager.syncDataManager?.getPluginIsLocal(context as IContext, data) != true && context.manager.data[data.id] != null && changeMode == "append") {
                        doAction(7)
                    } else {
                        doAction(6)
                    }
                } else {
                    doAction(6)
                }
            }
        })
    }

    /**
     * Subclasses may return another layout, but it must still hold the view ids looked up in
     * createContentView, or those fields stay null.
     */
    protected open fun getContentViewLayoutId(): Int {
        return R.layout.ndrtc_classroom_view_webview
    }

    override fun createContentView(content: ViewGroup) {
        val inflater = LayoutInflater.from(context)
        // Inflating with content as the root attaches the layout to it, so findViewById below
        // searches the root that was returned.
        val view = inflater.inflate(getContentViewLayoutId(), content)
        refresh?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                webView?.reload()
            }
        })
        unsupportedView = view.findViewById(R.id.unsupported_text)
        progressBar = view.findViewById(R.id.progressbar)
        loadStateContainer = view.findViewById(R.id.load_state_container)
        loadFailedIcon = view.findViewById(R.id.icon)
        loadFailedTitle = view.findViewById(R.id.title)
        loadFailedButton = view.findViewById(R.id.button)
        webView = view.findViewById(R.id.webview)
        webView?.onInterceptTouchEventCallback = this

        // Appends a marker to the WebView's default user agent, so a page can tell it is running
        // inside this host.
        webView?.settings?.userAgentString = webView?.settings?.userAgentString + " NDRTCWebView"
        // Handles calls from the page that no registered name matches. The data is JSON such as
        // {"methodName":"foo","params":{...}}. The handlers listed for "foo" each receive params
        // as a string, and each reply goes both to the caller and to the page handler
        // "fooCallback". An unknown method, a handler exception or data that is not JSON each
        // answer {"bridgeError": 1}.
        defaultHandler = object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                Logger.info(tag(), "default handler $data")
                try {
                    val jsonObject = JSONObject(data)
                    val methodName = jsonObject.optString("methodName")
                    // A missing methodName is only logged; the lookup below then uses an empty key
                    // and ends in the bridgeError reply.
                    if (TextUtils.isEmpty(methodName)) {
                        Logger.warn(tag(), "bridge handler failed: methodName not found $jsonObject")
                    }
                    val handlerList = bridgeHandlerMap?.get(methodName)
                    if (handlerList != null) {
                        try {
                            for (handler in handlerList) {
                                handler.handle(webView, jsonObject.optJSONObject("params")?.toString(), object : CallBackFunction {
                                    override fun onCallBack(data: String?) {
                                        function?.onCallBack(data)
                                        webView?.callHandler("${methodName}Callback", data, null)
                                    }
                                })
                            }
                        } catch (e: Exception) {
                            Logger.error(tag(), "$methodName handler failed ${e.message}", e)
                            function?.onCallBack("{\"bridgeError\": 1}")
                            // Posted, so that the error callback to the page runs on the WebView's
                            // own thread even when the handler ran elsewhere.
                            webView?.post(object : Runnable {
                                override fun run() {
                                    webView?.callHandler("${methodName}Callback", "{\"bridgeError\": 1}", null)
                                }

                            })
                        }
                        // Handlers were found, so the unknown-method error below is skipped.
                        return
                    }
                    function?.onCallBack("{\"bridgeError\": 1}")
                    webView?.post(object : Runnable {
                        override fun run() {
                            webView?.callHandler("${methodName}Callback", "{\"bridgeError\": 1}", null)
                        }

                    })
                } catch (e: Exception) {
                    Logger.error(tag(), "handler failed ${e.message}", e)
                    function?.onCallBack("{\"bridgeError\": 1}")
                }
                return
            }
        }
        webView?.setDefaultHandler(defaultHandler)
        bridgeHandlerMap = getHandlers()
        // Registers one bridge entry per event name, and it runs every handler in that name's list
        // in turn with the same callback. The first handler that throws stops the rest, and the
        // caller gets {"bridgeError": 1}.
        bridgeHandlerMap?.forEach { (key, list) ->
            webView?.registerHandler(key, object : BridgeHandler {
                override fun handler(data: String?, function: CallBackFunction?) {
                    try {
                        for (handler in list) {
                            handler.handle(webView, data, function)
                        }
                    } catch (e: Exception) {
                        Logger.error(tag(), "handler failed ${e.message}", e)
                        function?.onCallBack("{\"bridgeError\": 1}")
                    }
                    return
                }
            })
        }

        webView?.run {
            // Exposes the bridge object to page scripts under its own bridgeName and gives the
            // WebView a Gson instance.
            val bji = BaseJavascriptInterface(this)
            addJavascriptInterface(bji, bji.bridgeName)
            setGson(Gson())
            webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView?, url: String?) {
                    super.onLoadResource(view, url)
                    Logger.info(tag(), "onLoadResource $url")
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.info(tag(), "onPageStarted $url")
                }

                // A page counts as finished even when it failed. isError then picks between the
                // failed state (container, icon, title and button shown, WebView made invisible)
                // and the loaded state (container hidden, WebView visible).
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Logger.info(tag(), "onPageFinished $url")
                    pageFinished = true
                    if (isError) {
                        loadStateContainer?.visibility = VISIBLE
                        progressBar?.visibility = GONE
                        loadFailedIcon?.visibility = VISIBLE
                        loadFailedTitle?.visibility = VISIBLE
                        loadFailedButton?.visibility = VISIBLE
                        view.visibility = INVISIBLE
                    } else {
                        loadStateContainer?.visibility = GONE
                        view.visibility = VISIBLE
                    }
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // On API 23 and above, only errors for the main frame mark the page as failed,
                    // so a broken sub-resource such as an image does not switch the view to the
                    // failed state.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Logger.warn(tag(), "onReceivedError ${request?.url} ${error?.description}")
                        if (request?.isForMainFrame == true) {
                            isError = true
                        }
                    } else {
                        Logger.warn(tag(), "onReceivedError ${request?.url}")
                        isError = true
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Logger.info(tag(), "shouldOverrideUrlLoading $url")
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            view.context.startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            Logger.error(tag(), "override url failed, url = $url", e)
                        }
                        return true
                    }
                    return false
                }
            }
            // Needed for onCreateWindow below to be called when the page opens a new window.
            settings.setSupportMultipleWindows(true)
            webChromeClient = object : WebChromeClient() {
                // A new window is never shown. A throwaway BridgeWebView is handed back to the
                // opener through the transport, and the first URL it tries to load is sent to an
                // outside app as a browsable intent. The throwaway view is then destroyed, so a
                // target="_blank" link opens outside the app.
                override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
                    Logger.info(tag(), "onCreateWindow dialog=$dialog userGesture=$userGesture resultMsg=$resultMsg")
                    val context = view.context
                    // Built on the application context, so the throwaway view holds no reference
                    // to the activity; the intent is started from this view's context.
                    val newWebView = BridgeWebView(context.applicationContext)
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                            Logger.info(tag(), "newWebView shouldOverrideUrlLoading $url")
                            try {
                                val component: Uri = Uri.parse(url)
                                val intent = Intent(Intent.ACTION_VIEW, component)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                this@BaseH5View.context.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            newWebView.destroy()
                            return true
                        }
                    }
                    val transport = resultMsg.obj as WebView.WebViewTransport
                    transport.webView = newWebView // 设置响应
                    // Returns the filled transport to WebView, which then starts loading the
                    // requested URL into newWebView.
                    resultMsg.sendToTarget();
                    return true
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    Logger.info(tag(), "${consoleMessage.messageLevel()} >>> ${consoleMessage.message()}  -- ${consoleMessage.sourceId()}[${consoleMessage.lineNumber()}]")
                    // Returning true marks the console message as handled after it has been
                    // logged.
                    return true
                }

                // Only a chooser whose accept types mention png, jpeg or "image/" goes to the
                // photo picker, and the first such type wins. Any other chooser shows the
                // developing toast and returns false, so filePathCallback is never called for it.
                override fun onShowFileChooser(view: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>?, fileChooserParams: FileChooserParams?): Boolean {
                    Logger.info(tag(), "onShowFileChooser $view")
                    if (fileChooserParams != null) {
                        fileChooserParams.acceptTypes?.forEach {
                            if (it.contains("png") || it.contains("jpeg") || it.contains("image/")) {
                                return pickPhoto(filePathCallback)
                            }
                        }
                    }
                    ToastUtils.developing()
                    return false
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    Logger.info(tag(), "onProgressChanged $newProgress")
                }

                override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                    super.onShowCustomView(view, callback)
                    Logger.info(tag(), "onShowCustomView")
                    // Hides the custom view again at once, so a page asking for full screen, for
                    // example for video, stays inline.
                    callback?.onCustomViewHidden();
                }

                override fun onHideCustomView() {
                    super.onHideCustomView()
                    Logger.info(tag(), "onHideCustomView")
                }
            }
        }

        // Loading state is hidden at first; the 3000 ms timer below shows it only if the page has
        // not finished by then. For example, a page that finishes after 1200 ms never shows it.
        loadStateContainer?.visibility = GONE
        showLoadingDisposable?.dispose()
        showLoadingDisposable = SchedulersUtils.runOnMainThread(Runnable {
            // Cleared before the check so that onDestroy does not dispose a timer that has already
            // fired.
            showLoadingDisposable = null
            if (!pageFinished) {
                loadStateContainer?.visibility = VISIBLE
            }
        }, null, 3000L, TimeUnit.MILLISECONDS)

        // Retry reloads the WebView's current URL. It first shows only the progress bar and resets
        // pageFinished and isError, so that onPageFinished judges the new attempt afresh. With no
        // URL loaded yet, the click is only logged.
        loadFailedButton?.setOnClickListener(object : EasyClickListener() {
            override fun onEasyClick(v: View?) {
                val url = webView?.url
                if (url != null) {
                    Logger.info(tag(), "loadFailedButton click url:$url")
                    loadStateContainer?.visibility = VISIBLE
                    progressBar?.visibility = VISIBLE
                    loadFailedIcon?.visibility = GONE
                    loadFailedTitle?.visibility = GONE
                    loadFailedButton?.visibility = GONE
                    pageFinished = false;
                    isError = false
                    webView?.loadUrl(url)
                } else {
                    Logger.warn(tag(), "loadFailedButton click url is empty")
                }
            }
        })

        // One listener is registered for this item's component and id; signaling messages for that
        // pair are forwarded to the page as "onMessage".
        freeLayoutMessageListeners = mutableListOf<InConferenceFreeLayoutController.FreeLayoutMessageListener>(BridgeFreeLayoutMessageListener(data.component, data.id))
        freeLayoutMessageListeners?.forEach {
            ConferenceManager.getInstance().inConferenceService.getInConferenceSignalingController().addListener(it)
        }
        // Called last, after the WebView, the handlers and the listeners are ready, so subclasses
        // can load their URL here.
        onContentViewCreated()
    }

    protected abstract fun onContentViewCreated();

    /**
     * Groups bridge handlers by eventName in a linked map, so the insertion order is also the
     * order handlers run in. Handlers found through the service loader come first (common, then
     * in-conference, then pre-conference), followed by the built-in ones. Two handlers with the
     * same name both run, in that order. CanIUseHandler gets the map while it is still being
     * filled, so it sees the finished contents only when it is later called.
     */
    protected open fun getHandlers(): MutableMap<String, MutableList<BridgeEventHandler>> {
        val handlerListMap = linkedMapOf<String, MutableList<BridgeEventHandler>>()
        val commonBridges = ServiceLoaderUtils.getFromServiceLoader(CommonBridge::class.java).toTypedArray()
        val inConfBridges = ServiceLoaderUtils.getFromServiceLoader(InConfBridge::class.java).toTypedArray()
        val preConfBridges = ServiceLoaderUtils.getFromServiceLoader(PreConfBridge::class.java).toTypedArray()
        listOf<BridgeEventHandler>(*commonBridges,
                *inConfBridges,
                *preConfBridges,
                CanIUseHandler(handlerListMap),
                object : InnerBridgeHandler("ready") {
                    // The page gets ready data as this call's reply. Then, on the UI thread,
                    // hasReady is set and queued items are replayed. With no queue, the same ready
                    // data is also sent as onSomethingAdded. For example, with three cached items,
                    // the first replaces data and is sent as added, and the other two are sent as
                    // changed.
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => ready $data")
                        val readyDataToH5 = createReadyDataToH5(data).toString()
                        function?.onCallBack(readyDataToH5)
                        post {
                            hasReady = true
                            if (tempDataCache.isNotEmpty()) {
                                tempDataCache.forEachIndexed { index, item ->
                                    if (index == 0) {
                                        this@BaseH5View.data = item
                                        webView?.callHandler(ON_SOMETHING_ADDED, createReadyDataToH5(data).toString(), null)
                                    } else {
                                        webView?.callHandler(ON_SOMETHING_CHANGED, createUpdateDataToH5(item), null)
                                    }
                                }
                                tempDataCache.clear()
                            } else {
                                webView?.callHandler(ON_SOMETHING_ADDED, readyDataToH5, null)
                            }
                        }
                    }
                },
                object : InnerBridgeHandler(ON_SOMETHING_CHANGED) {
                    // Applies the page's change through the subclass hook, redraws on the UI
                    // thread and then runs doAction(10).
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => $ON_SOMETHING_CHANGED $data")
                        onSomethingChangedFromH5(data!!)

                        checkAndRunOnUiThread {
                            invalidate()
                        }
                        doAction(10)
                    }
                },
                object : InnerBridgeHandler(ON_SOMETHING_LAYOUT_CHANGED) {
                    // Applies the layout change through the subclass hook, runs doAction(11) and
                    // then answers the page with {"data": true}.
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => $ON_SOMETHING_LAYOUT_CHANGED $data")
                        onSomethingLayoutChangedFromH5(data!!)
                        doAction(11)
                        function?.onCallBack("{\"data\": true}")
                    }
                },
                object : InnerBridgeHandler(ON_SOMETHING_REMOVED) {
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => $ON_SOMETHING_REMOVED $data")
                        doAction(6)
                        function?.onCallBack("{\"data\": true}")
                    }
                },
                object : InnerBridgeHandler("input") {
                    var keyBoardListener: KeyBoardListener? = null
                    // Opens the native keyboard screen for the page. maxLength is applied only
                    // when above 0. hint and buttonText fall back to null and are then skipped.
                    // defaultText uses optString without a fallback, so a missing key gives an
                    // empty string, which is still set. Data that does not parse ends the call
                    // with a bridgeError reply.
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => input $data")
                        var maxLength = 0
                        var hint: String? = null
                        var buttonText: String? = null
                        var text: String? = null
                        try {
                            val jsonObject = JSONObject(data)
                            maxLength = jsonObject.optInt("maxLength", 0)
                            hint = jsonObject.optString("hint", null)
                            buttonText = jsonObject.optString("buttonText", null)
                            text = jsonObject.optString("defaultText")
                        } catch (e: Exception) {
                            Logger.info("BridgeHandler", "input data parse failed ${e.message}", e)
                            function?.onCallBack("{\"bridgeError\": 1}")
                            return
                        }
                        keyBoardListener = object : SimpleKeyBoardListener() {
                            // Each finished input is sent back to the caller as {"value":...,
                            // "status":...}. The status is "submit" when the keyboard returns
                            // RESULT_OK and "update" for any other result code, so the same
                            // callback may fire more than once.
                            override fun onInputFinish(s: CharSequence?, resultCode: Int) {
                                super.onInputFinish(s, resultCode)
                                if (this@BaseH5View.data.component == Constants.TYPE_CHAT) {
                                    Logger.event(UIEvent.createSendChatMessageEvent("text"))
                                }
                                val result = JSONObject()
                                result.put("value", s.toString())
                                result.put("status", if (resultCode == Activity.RESULT_OK) "submit" else "update")
                                function?.onCallBack(result.toString())
                            }
                        }
                        // Uses this view's context when it is an Activity, else the parent's
                        // context. The builder casts it to Activity, which throws when neither is
                        // one.
                        val context = if (this@BaseH5View.context is Activity) this@BaseH5View.context else (this@BaseH5View.parent as ViewGroup).context
                        val inputBuilder = KeyBoardActivity.Builder(context as Activity).setKeyBoardListener(keyBoardListener!!)
                        if (maxLength > 0) {
                            inputBuilder.setMaxLen(maxLength)
                        }
                        if (hint != null) {
                            inputBuilder.setHint(hint)
                        }
                        if (buttonText != null) {
                            inputBuilder.setButtonText(buttonText)
                        }
                        if (text != null) {
                            inputBuilder.setDefaultText(text)
                        }
                        inputBuilder.show()
                    }
                },
                object : InnerBridgeHandler("imagePreview") {
                    // "urls" is required, and getJSONArray throws when it is missing; the wrapper
                    // that registered this handler catches that and replies with bridgeError.
                    // index defaults to 0.
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => imagePreview $data")
                        val jsonObject = JSONObject(data)
                        val jsonArray = jsonObject.getJSONArray("urls")
                        val index = jsonObject.optInt("index", 0)
                        GallerySingleActivity.start(context, jsonArray.toString(), index)
                        function?.onCallBack("{\"data\": true}")
                    }
                },
                object : InnerBridgeHandler("postMessage") {
                    // Sends the page's "data" object as free-layout signaling, by default to
                    // "others". When both component and id are missing, this item's own pair is
                    // used. When only one of them is missing, the call fails. A controller result
                    // of 0 answers {"data": true}, and any other result answers bridgeError.
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => postMessage $data")
                        val jsonObject = JSONObject(data)
                        var component = jsonObject.optString("component")
                        var id = jsonObject.optString("id")
                        val to = jsonObject.optString("to", "others")
                        val errCode = "{\"bridgeError\": 1}"
                        if (component.isEmpty() && id.isEmpty()) {
                            component = this@BaseH5View.data.component
                            id = this@BaseH5View.data.id
                        } else if (component.isEmpty() || id.isEmpty()) {
                            Logger.error("BridgeHandler", "component and id cannot be null")
                            function?.onCallBack("{\"bridgeError\": 1}")
                            return
                        }
                        val freeLayoutController = ConferenceManager.getInstance().inConferenceService.inConferenceFreeLayoutController
                        val result = freeLayoutController.sendFreeLayoutSignaling(jsonObject.getJSONObject("data"), component, id, to)
                        function?.onCallBack(if (result == 0) "{\"data\": true}" else errCode)
                    }
                },
                object : InnerBridgeHandler("getPageState") {
                    // Reports this item's id, component, title, serialized data, layout and
                    // current visibility. type is "window" when the WebView lives in an
                    // OpenWebActivity and "page" otherwise.
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        Logger.info("BridgeHandler", "handler => getPageState $data")
                        val stateObj = JSONObject()
                        stateObj.put("id", this@BaseH5View.data.id)
                        stateObj.put("component", this@BaseH5View.data.component)
                        stateObj.put("title", this@BaseH5View.data.title)
                        stateObj.put("data", this@BaseH5View.data.serialize())
                        stateObj.put("layout", layout?.serialize())
                        stateObj.put("visible", isShown)
                        stateObj.put("type", if (webView?.context is OpenWebWindowHandler.OpenWebActivity) "window" else "page")
                        function?.onCallBack(stateObj.toString())
                    }
                },
                object : InnerBridgeHandler("closeWebWindow") {
                    // Inside an OpenWebActivity the window activity is finished. Inside a room
                    // activity, doAction(6) is posted to run on the UI thread. Any other host
                    // answers bridgeError.
                    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
                        val context = webView?.context
                        if (context is OpenWebWindowHandler.OpenWebActivity) {
                            (webView!!.context as Activity).finish()
                            function?.onCallBack("{\"data\": true}")
                        } else if (context is BaseRoomActivity) {
                            webView!!.post(Runnable {
                                doAction(6)
                            })
                            function?.onCallBack("{\"data\": true}")
                        } else {
                            function?.onCallBack("{\"bridgeError\": 1}")
                        }
                    }
                })
                .forEach {
                    // An absent or empty list is replaced by a new one-element list; otherwise the
                    // handler is appended after those already there.
                    val handlerList = handlerListMap[it.eventName]
                    if (handlerList?.isNotEmpty() == true) {
                        handlerListMap[it.eventName]?.add(it)
                    } else {
                        handlerListMap[it.eventName] = mutableListOf(it)
                    }
                }

        return handlerListMap
    }

    override fun updateLayout(layout: Layout) {
        super.updateLayout(layout)
        changeWebViewContainerByAuth()
    }

    override fun onHostChanged(uid: String?) {
        super.onHostChanged(uid)
        changeWebViewContainerByAuth()
    }

    /**
     * Recomputed after a layout update and after a host change, because either can change whether
     * this user may touch the page.
     */
    protected open fun changeWebViewContainerByAuth() {
        interceptTouch = !isHost() && !isLocal()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return interceptTouch
    }

    /**
     * Removes the same listener instances that were added in createContentView, stops the pending
     * loading timer and then tears down the WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        freeLayoutMessageListeners?.forEach {
            ConferenceManager.getInstance().inConferenceService.getInConferenceSignalingController().removeListener(it)
        }
        showLoadingDisposable?.dispose()
        showLoadingDisposable = null
        webView?.destroyAll()
    }

    /**
     * Includes the WebView's hash so the logs of several open views can be told apart; it reads
     * "null" before createContentView has set the WebView.
     */
    internal fun tag(): String {
        return "BaseH5View(${webView?.hashCode() ?: "null"})"
    }

    override fun onIntercept(ev: MotionEvent): Boolean {
        return interceptTouch
    }

    /**
     * Tells the page its visibility through isShown, which also reflects hidden ancestors. The
     * call is posted so it runs on the WebView's thread after the change.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        webView?.post {
            webView?.callHandler("onVisibilityChanged", "{\"visible\": ${isShown}}", null)
        }
    }

    /**
     * A detached view is reported as hidden regardless of its own visibility flag.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        webView?.post {
            webView?.callHandler("onVisibilityChanged", "{\"visible\": ${false}}", null)
        }
    }

    protected var photoPickerActivityResult: IOnActivityResult? = null
    protected var photoPicker: IPhotoPicker? = null
    /**
     * Only works when the context is an IContext. The first IPhotoPicker found by the service
     * loader is kept for later calls, and without one the method returns false. True means the
     * picker was started and the result will reach filePathCallback later.
     */
    internal fun pickPhoto(filePathCallback: ValueCallback<Array<Uri?>?>?): Boolean {
        if (context is IContext) {
            if (photoPicker == null) {
                val photoPickers = ServiceLoaderUtils.getFromServiceLoader(IPhotoPicker::class.java)
                if (photoPickers.isNullOrEmpty()) {
                    Logger.warn(tag(), "can't found IPhotoPicker impl!!")
                    return false
                }
                photoPicker = photoPickers[0]
            }
            photoPickerActivityResult = object : IOnActivityResult {
                // Only request code 9007 with RESULT_OK and a "local_file" File extra sends a
                // one-element URI array. Every other outcome sends an empty array, so the page's
                // file chooser is still completed.
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (requestCode == 9007 && resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            val photoFile = data.getSerializableExtra("local_file") as File
                            val photoUri = Uri.fromFile(photoFile)
                            if (photoUri != null) {
                                filePathCallback?.onReceiveValue(arrayOf(photoUri))
                                return
                            } else {
                                Logger.warn(tag(), "photo pick result PHOTO_LOCAL_FILE is null")
                            }
                        } else {
                            Logger.warn(tag(), "photo pick result data is null")
                        }
                    }

                    filePathCallback?.onReceiveValue(arrayOf())
                }
            }
            // The request code 9007 passed here is the one the result handler above checks for.
            photoPicker?.startPhotoPickerForResult(context as IContext, 9007, false, photoPickerActivityResult!!);
            return true
        }

        return false
    }

    inner class BridgeFreeLayoutMessageListener : InConferenceFreeLayoutController.FreeLayoutMessageListener {
        constructor(component: String, id: String) : super(component, id)

        /**
         * Posted, because signaling may arrive off the UI thread while bridge calls into the page
         * go through the WebView.
         */
        override fun onComponentSignalingReceived(data: JSONObject) {
            webView?.post(object : Runnable {
                override fun run() {
                    webView?.callHandler("onMessage", data.toString(), null)
                }
            })
        }
    }

    protected abstract fun createReadyDataToH5(data: String?): JSONObject
    protected abstract fun onSomethingChangedFromH5(data: String)
    protected abstract fun onSomethingLayoutChangedFromH5(data: String)
    protected abstract fun createUpdateDataToH5(data: D): String

    companion object {
        /**
         * Event names used both as page handler names and as registration keys in getHandlers.
         */
        const val ON_SOMETHING_ADDED = "onSomethingAdded"
        const val ON_SOMETHING_CHANGED = "onSomethingChanged"
        const val ON_SOMETHING_LAYOUT_CHANGED = "onSomethingLayoutChanged"
        const val ON_SOMETHING_REMOVED = "onSomethingRemoved"
        const val ON_PARTICIPANT_CHANGED = "onParticipantChanged"
    }

    /**
     * No-op base so the input handler overrides only onInputFinish.
     */
    private open class SimpleKeyBoardListener : KeyBoardListener {
        override fun afterTextChanged(s: CharSequence) {}
        override fun onInputFinish(s: CharSequence?, resultCode: Int) {}
    }
}
