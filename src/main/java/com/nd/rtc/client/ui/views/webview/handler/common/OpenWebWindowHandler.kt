/*
 * Opens a full-screen activity that hosts one H5 item in an EverythingLayout when the
 * "openWebWindow" bridge call arrives, and closes that window by id. The JSON payload (id, data,
 * optional layout) travels as a string extra from the companion handle methods through
 * OpenWebActivity.start. onCreate then parses it with processData into a SimpleH5Data and a Layout
 * and adds both to a new EverythingManager. A shared companion map from window id to a weak
 * activity reference lets a new open with the same id, or close(id), finish the existing window.
 * The activity also implements IRoomContext and IPluginProvider, so it supplies the manager's
 * context, plugins and activity-result fan-out.
 */
package com.nd.rtc.client.ui.views.webview.handler.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nd.rtc.client.layout.everything.EverythingLayout
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPluginProvider
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingObserver
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.OrientationEventListenerExt
import com.nd.rtc.client.ui.views.BaseActivity
import com.nd.rtc.client.ui.views.IPluginDialog
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.BaseH5View
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Data
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Plugin
import com.nd.rtc.client.ui.views.meetingroom.MeetingPluginDialog
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONObject
import java.lang.ref.WeakReference

class OpenWebWindowHandler : InnerBridgeHandler("openWebWindow"), CommonBridge {

//openWebWindow(webViewParameters,layoutParameters)

//layoutParameters 窗口布局参数，JSON类型
//orientation 窗口方向，支持landscape横屏,portrait竖屏,sensor传感器方向

    companion object {

        /**
         * Same string that is passed to the InnerBridgeHandler constructor above.
         */
        const val METHOD_NAME = "openWebWindow"

        /**
         * Key read from the "layout" object in processData; a missing or unrecognised value falls
         * through to the sensor orientation.
         */
        const val LAYOUT_ORIENTATION = "orientation"
        const val LAYOUT_ORIENTATION_LANDSCAPE = "landscape"
        const val LAYOUT_ORIENTATION_PORTRAIT = "portrait"
        const val LAYOUT_ORIENTATION_SENSOR = "sensor"

        /**
         * The reply is the fixed {"data": true}, sent right after the activity start is requested,
         * so it reports only that the launch was issued; with a null function no reply is sent.
         */
        fun handle(
            context: Context,
            data: String?,
            function: CallBackFunction? = null
        ) {
            Logger.info("BridgeHandler", "handler => $METHOD_NAME $data")
            OpenWebActivity.start(context, data)
            function?.onCallBack("{\"data\": true}")
        }

        /**
         * Builds the JSON shape that processData reads back: "id", "data" from the serialized H5
         * data, and "layout" only when one is given.
         */
        fun handle(
            context: Context,
            data: SimpleH5Data,
            layout: JSONObject? = null
        ) {
            val json = JSONObject()
            json.put("id", data.id)
            json.put("data", data.data.serialize())
            layout?.let {
                json.put("layout", layout)
            }
            handle(context, json.toString())
        }

        fun close(id: String) {
            OpenWebActivity.close(id)
        }
    }

    /**
     * Routes the bridge call to the companion handle, using the web view's context to start the
     * activity.
     */
    override fun handle(webView: BridgeWebView?, data: String?, function: CallBackFunction?) {
        handle(webView!!.context, data, function)
    }


    /**
     * Declared open so OpenWebRemoteActivity can reuse all of its behaviour under a second class.
     */
    open class OpenWebActivity : BaseActivity(), IRoomContext, IPluginProvider {
        companion object {

            private const val TAG = "OpenWebActivity"
            private const val BK_DATA = "data"

            fun start(context: Context, data: String?) {

                Logger.info(TAG, "start $data")

                // Any live window cached under the same id is finished before the new one starts,
                // so the map tracks at most one window per id.
                val id = JSONObject(data).optString("id", null)
                openWebActivityCache.remove(id)?.get()?.finish()

                // The subclass adds no behaviour, so this choice only changes which declared
                // activity component receives the intent.
                val clazz =
                    if (ConferenceManager.getInstance().isStartAlone && ConferenceManager.getInstance().isStartAloneProcess(context)) {
                        OpenWebRemoteActivity::class.java
                    } else {
                        OpenWebActivity::class.java
                    }
                val intent = Intent(context, clazz)
                intent.putExtra(BK_DATA, data)
                context.startActivity(intent)
            }

            fun close(id: String) {
                Logger.info(TAG, "close $id")
                openWebActivityCache.remove(id)?.get()?.finish()
            }

            /**
             * Weak references keep the map from holding a destroyed activity alive; entries are
             * written in onCreate and removed in start, close and onDestroy.
             */
            var openWebActivityCache = mutableMapOf<String, WeakReference<Activity>>()
        }

        /**
         * Filled by subscribeActivityResult; being a set, a listener subscribed twice still gets
         * each result once.
         */
        private val activityResultSet = mutableSetOf<IOnActivityResult>()
        /**
         * Assigned in onCreate only after the data checks pass, which is why onDestroy tests
         * isInitialized before disposing.
         */
        lateinit var everythingManager: EverythingManager
        /**
         * Stored at the end of onCreate so onDestroy knows which cache entry may belong to this
         * instance.
         */
        var id: String? = null


        override fun clear() {

        }

        override fun changeMode() {
            Logger.warn(TAG, "changeMode Not yet implemented")
        }

        override fun getRoomMode(): String {
            Logger.warn(TAG, "getRoomMode Not yet implemented")
            return "meeting"
        }

        /**
         * Creates a new dialog on each call.
         */
        override fun getPluginDialog(): IPluginDialog {
            return MeetingPluginDialog(this)
        }

        override fun addVideoListChangeListener(listenerOn: IRoomContext.IOnVideoListChangeListener) {
            Logger.warn(TAG, "addVideoListChangeListener Not yet implemented")
        }

        override fun removeVideoListChangeListener(listenerOn: IRoomContext.IOnVideoListChangeListener) {
            Logger.warn(TAG, "removeVideoListChangeListener Not yet implemented")
        }

        override val context: Context get() {
            return this
        }

        override val manager: EverythingManager get() {
            return everythingManager
        }

        override fun forceLeave(reason: String) {
            Logger.warn(TAG, "forceLeave Not yet implemented")
        }

        override val backgroundResId: Int get() {
            Logger.warn(TAG, "getBackgroundResId Not yet implemented")
            return 0
        }

        /**
         * Content width minus horizontal padding, e.g. 1080 wide with 24 padding on each side
         * gives 1032; 0 while the content view cannot be found.
         */
        override val contentViewWidth: Int get() {
            val content = window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            return content?.let { it.width - it.paddingStart - it.paddingEnd } ?: 0
        }

        override fun getContainerView(): ViewGroup? {
            return null
        }

        override fun getOrientationEventListener(): OrientationEventListenerExt? {
            return null
        }

        override fun subscribeActivityResult(onActivityResult: IOnActivityResult) {

            Logger.debug(TAG, "subscribeActivityResult onActivityResult:${onActivityResult} threadid:${Thread.currentThread().id}")

            activityResultSet.add(onActivityResult)
        }

        override fun unSubscribeActivityResult(onActivityResult: IOnActivityResult) {

            Logger.debug(TAG, "unSubscribeActivityResult onActivityResult:${onActivityResult} threadid:${Thread.currentThread().id}")

            activityResultSet.remove(onActivityResult)
        }

        /**
         * Returns a new list holding a single SimpleH5Plugin on each call.
         */
        override fun getPluginList(): List<ISomethingPlugin> {
            return mutableListOf(
                SimpleH5Plugin()
            )
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            Logger.info(TAG, "onCreate")
            // With no extra, the activity finishes before any view or manager is created.
            val data = intent.getStringExtra(BK_DATA)
            if (data == null) {
                Logger.error(TAG, "data is null")
                finish()
                return
            }
            // Besides parsing, this sets requestedOrientation, so the orientation is applied
            // before the content view is inflated.
            val simpleH5Data = processData(data)
            val windowId = simpleH5Data.first.id
            // An empty id would leave no key for the cache or the refresh lookup, so the window is
            // closed instead.
            if (windowId.isEmpty()) {
                Logger.error(TAG, "windowId is null")
                finish()
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This assignment replaces any other system UI flags with only the light status
                // bar flag.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = ContextCompat.getColor(this, R.color.ndrtc_text_white)
            }

            setContentView(R.layout.ndrtc_activity_everything)

            val everythingLayout = findViewById<EverythingLayout>(R.id.everything_layout)
            // The manager must be initialized before addSomething below is called on it.
            val everythingManager = EverythingManager(this, everythingLayout, this)
            everythingManager.initialize()
            this.everythingManager = everythingManager

            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle?.text = simpleH5Data.first.title

            findViewById<View>(R.id.iv_back)?.setOnClickListener(object :
                EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    onBackPressed()
                }
            })

            findViewById<View>(R.id.iv_refresh)?.setOnClickListener(object :
                EasyClickListener() {
                override fun onEasyClick(v: View?) {
                    // The item is looked up by the window id; only a BaseH5View has its refresh
                    // control clicked, any other view type leaves the click doing nothing.
                    val somethingView = everythingManager.everythingLayout.getSomethingView(windowId)
                    if (somethingView is BaseH5View) {
                        somethingView.refresh?.callOnClick()
                    }
                }
            })

            // Adds the parsed H5 item with its forced full-window layout.
            everythingManager.addSomething(simpleH5Data.first, simpleH5Data.second)

            everythingManager.everythingLayout.somethingObservable.registerObserver(object :
                SomethingObserver {
                override fun onSomethingAdded(data: Something, layout: Layout) {

                }

                override fun onSomethingChanged(data: Something) {

                }

                override fun onSomethingLayoutChanged(id: String, layout: Layout) {

                }

                // Removing an item from the layout triggers a back press, which closes this
                // window.
                override fun onSomethingRemoved(id: String) {
                    onBackPressed()
                }
            })

            // Registered only after setup succeeds; this replaces any entry already stored under
            // the same id.
            openWebActivityCache[windowId] = WeakReference(this)

            this.id = windowId
        }

        private fun processData(data: String): Pair<SimpleH5Data, Layout> {
            val jsonObject = JSONObject(data)

            val id = jsonObject.optString("id", null)
            val dataObject = jsonObject.getJSONObject("data")
            val title = dataObject.optString("title", "")
            // "changeMode" takes precedence over "appendMode": {"appendMode":"append"} gives
            // "append", both present gives the changeMode value, and neither gives "replace".
            val appendMode = dataObject.optString("changeMode", dataObject.optString("appendMode", "replace"))
            // getJSONObject("data") above and getString("url") here throw JSONException when the
            // key is missing, unlike the optional lookups around them.
            val url = SimpleH5Plugin.replaceAllParams(dataObject.getString("url"))
            val obj = dataObject.optJSONObject("data")

            val items = dataObject.optJSONArray("items")
            // An empty or missing id uses the constructor without an id argument.
            val simpleH5Data = if (TextUtils.isEmpty(id)) {
                SimpleH5Data(Constants.TYPE_H5, SimpleH5Data.H5Data(url), obj, items)
            } else {
                SimpleH5Data(id, Constants.TYPE_H5, SimpleH5Data.H5Data(url), obj, items)
            }
            simpleH5Data.data.title = title
            simpleH5Data.changeMode = appendMode

            val layoutObject = jsonObject.optJSONObject("layout")
            val orientation = layoutObject?.optString(LAYOUT_ORIENTATION, null)
            requestedOrientation = when (orientation) {
                LAYOUT_ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                LAYOUT_ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            // Only the layout fields not overwritten below keep the caller's values.
            val layout = layoutObject?.let { Layout.deserialize(it) } ?: Layout()
            // 窗口固定全屏，不可拖动、缩放
            layout.left = 0f
            layout.top = 0f
            layout.width = 1f
            layout.height = 1f
            layout.isActionBarVisible = false
            layout.isMovable = false
            layout.isScalable = false
            return Pair(simpleH5Data, layout)
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)

        }

        override fun onDestroy() {
            super.onDestroy()

            Logger.info(TAG, "onDestroy")
            if (this::everythingManager.isInitialized) {
                everythingManager.dispose()
            }

            val windowId = id
            // The identity check keeps an older instance, destroyed after a newer window with the
            // same id has registered, from removing the newer entry.
            if (windowId != null && openWebActivityCache[windowId]?.get() === this) {
                openWebActivityCache.remove(windowId)
            }
        }

        override fun onBackPressed() {
            super.onBackPressed()
            Logger.info(TAG, "onBackPressed")
        }

        override fun finish() {
            super.finish()
            // The Throwable makes the log carry the stack trace of whoever called finish.
            Logger.info(TAG, "call finish", Throwable())
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)

            Logger.info(TAG, "onActivityResult $requestCode $resultCode $data")

            // Iterating over a copy lets a listener subscribe or unsubscribe during dispatch
            // without modifying the set being iterated.
            val resultSetClone = activityResultSet.toList()
            resultSetClone.forEach {

                Logger.debug(TAG, "onActivityResult onActivityResult:${it}")
                it.onActivityResult(requestCode, resultCode, data)
            }
        }

        /**
         * Same behaviour under a separate class, chosen by start when the conference runs in its
         * own standalone process.
         */
        class OpenWebRemoteActivity : OpenWebActivity()
    }
}
