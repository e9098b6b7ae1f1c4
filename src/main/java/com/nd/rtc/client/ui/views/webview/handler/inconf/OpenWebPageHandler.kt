/*
 * Opens a web page plugin in the meeting. A request with an optional id, a required data object
 * holding the url, and an optional layout becomes an H5 item and a layout, which are then shown on
 * the main thread. The companion method does the work for any IContext. The bridge override
 * ignores the web view and passes the activity held by ConferenceActivityDelegate. Modes and
 * layout fall back to the plugin config registered for the default H5 type, and the open type of
 * the room's current mode decides whether the item goes through the plugin dialog.
 */
package com.nd.rtc.client.ui.views.webview.handler.inconf

import android.text.TextUtils
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.client.ui.views.base.IRoomContext
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.classroom.adapter.GeneratedH5Plugin
import com.nd.rtc.client.ui.views.classroom.adapter.PluginConfig
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Data
import com.nd.rtc.client.ui.views.classroom.adapter.SimpleH5Plugin
import com.nd.rtc.client.ui.views.classroom.adapter.SomethingConfigPlugin
import com.nd.rtc.client.ui.views.webview.handler.InnerBridgeHandler
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView
import com.nd.rtc.client.ui.views.webview.jsbridge.CallBackFunction
import com.nd.rtc.logger.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * 会中桥接响应—打开「网页」插件
 */
class OpenWebPageHandler : InnerBridgeHandler("openWebPage"), InConfBridge {

    companion object {
        const val METHOD_NAME = "openWebPage"

        fun handle(context: IContext, data: String?, callBackFunction: CallBackFunction? = null) {
            Logger.info("BridgeHandler", "handler => openWebPage $data")
            val obj = JSONObject(data)
            // A missing or empty id makes the code below use a random UUID, so each such call
            // creates a new item.
            val id = obj.optString("id", null) // 可能没有此参数，此时随机生成
            // getJSONObject here and getString for the url throw when the key is absent, and
            // nothing in this method catches that, so the exception reaches the caller and no
            // callback is sent.
            val joData = obj.getJSONObject("data")
            val title = joData.optString("title", "")   // 「网页」标题
            val touchMode: String = joData.optString("touchMode", "all") // 触摸模式
            // changeMode falls back to the appendMode key, then to replace.
            val changeMode: String = joData.optString("changeMode", joData.optString("appendMode", "replace"))   // 处理方式
            val urlStr: String = SimpleH5Plugin.replaceAllParams(joData.getString("url")) ?: ""  // 加载h5的地址
            val initData = joData.optJSONObject("data") // h5初始化时传递有数据

            val jsonArray = joData.optJSONArray("items")
            val something: GeneratedH5Plugin.GeneratedH5Data = if (TextUtils.isEmpty(id)) {
                GeneratedH5Plugin.GeneratedH5Data(UUID.randomUUID().toString(), Constants.TYPE_H5, SimpleH5Data.H5Data(urlStr), initData, jsonArray, changeMode)
            } else {
                GeneratedH5Plugin.GeneratedH5Data(id, Constants.TYPE_H5, SimpleH5Data.H5Data(urlStr), initData, jsonArray, changeMode)
            }
            something.data.title = title
            something.data.touchMode = touchMode
            val mode = (context as IRoomContext).getRoomMode()
            // 优先使用协议中的模式
            val modesJA: JSONArray? = joData.optJSONArray("modes")
            if (modesJA != null) {
                something.data.modes = PluginConfig.jsonObjectsToModes(modesJA)
            }

            val plugin = context.manager.pluginManager.getPlugin(
                Constants.TYPE_DEFAULT_H5)  // 插件配置中获取
            val defaultPluginConfig: PluginConfig? =
                (if (plugin is SomethingConfigPlugin) plugin else null)?.pluginConfig
            if (something.data.modes.isNullOrEmpty() && defaultPluginConfig != null) {
                something.data.modes = defaultPluginConfig.modes.values.toTypedArray()
            }

            // The open type comes from the mode whose name equals the room mode; when there are no
            // modes at all it is directly, and only ignore changes the path taken below.
            val localOpenType: String = something.data.modes?.first { it.name == mode }?.localOpenType ?: "directly"

            something.data.tipText = joData.optString("tipText")
            something.data.tipIcon = joData.optString("tipIcon")

            something.changeMode = changeMode

            // 协议中的布局以插件配置中的布局为默认值，协议中没有布局则使用空布局
            val defaultLayout = defaultPluginConfig?.layout ?: Layout()
            val layout = obj.optJSONObject("layout")?.let {
                Layout.deserialize(it, defaultLayout)
            } ?: Layout()
            if (layout.layer.isNullOrEmpty()) {
                layout.layer = Constants.LAYER_TOOLS_ID
            }

            context.manager.let {
                SchedulersUtils.runOnMainThread(Runnable {
                    Logger.info("BridgeHandler", "openWebPage mode:$mode, localOpenType:$localOpenType, id:${something.id}")
                    // ignore notifies the layout's observers directly without the plugin dialog;
                    // any other type adds the item to the dialog with the flag false, where
                    // OpenPluginHandler passes true.
                    if ("ignore" == localOpenType) {
                        context.manager.everythingLayout.somethingObservable.notifySomethingAdded(something, layout)
                    } else {
                        (context as IRoomContext).getPluginDialog().addSomething(something, layout, false)
                    }
                })
            }
            // The success reply goes out at once, before the queued main-thread block has run, so
            // it does not confirm that the page opened.
            callBackFunction?.onCallBack("{\"data\": true}") ?: callBackFunction?.onCallBack("{\"bridgeError\": 1}")
        }
    }

    override fun handle(webView: BridgeWebView?, data: String?, callBackFunction: CallBackFunction?) {
        handle(ConferenceActivityDelegate.getInstance().conferenceActivity as IContext, data, callBackFunction)
    }
}
