/*
 * Plugs a web-page (H5) component into the everything layout. It parses stored JSON into
 * SimpleH5Data and builds a SimpleH5View for it with the WebView's v2 flag turned on. It also
 * gives the component a fixed 4:3 default box, centred horizontally. The companion's
 * replaceAllParams fills runtime placeholders in a URL from the current conference state, the
 * locale and the server time. SmartClassPlugin extends this class and overrides creation, layout
 * and parsing.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.sdk.adapter.client.utils.LocaleUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServerTimeUtil
import com.nd.rtc.client.ui.ConferenceManager
import java.util.UUID
import org.json.JSONObject

open class SimpleH5Plugin(type: String = Constants.TYPE_H5) : SomethingConfigPlugin(type) {

    override fun createSomething(callback: Callback<Something>) {
        TODO("Not yet implemented")
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager,
        data: Something): Layout {
        // 宽高比 4 : 3, 高度占 90%, 上下各留 5%
        val everythingLayout = manager.everythingLayout
        // Example for a 1600x900 layout: width = 900 * 0.9 / 0.3 * 0.4 = 1080 px, so width / size
        // = 0.675 and the box spans left 0.1625 to right 0.8375, while top and bottom stay at 5%
        // and 95%.
        val size = everythingLayout.width.toFloat()
        val width = everythingLayout.height * 0.9f / 0.3f * 0.4f
        val layout = Layout()
        layout.top = 0.05f
        layout.left = 0.5f - (width / size) / 2
        layout.right = 0.5f + (width / size) / 2
        layout.bottom = 0.95f
        layout.isScalable = false
        return layout
    }

    override fun createSomethingView(context: IContext, data: Something,
        layout: Layout): SomethingView<out Something> {
        val view = SimpleH5View(context.context, data as SimpleH5Data, layout)
        // 获取内部的WebView
        val webView = view.webView
        // The safe call leaves views that have no WebView unchanged.
        webView?.v2 = true
        return view
    }

    override fun parseSomething(id: String, something: JSONObject): Something {
        return SimpleH5Data.deserialize(id, getPluginComponent(), something)
    }

    companion object {

        /**
         * 替换所有运行时参数
         */
        fun replaceAllParams(url: String?): String? {
            if (url == null) {
                return null
            }
            // Each placeholder is replaced everywhere it appears, case-sensitively, in this fixed
            // order. Null values become an empty string, so with no conference "c={conferenceId}"
            // becomes "c=".
            var replaced =
                url.replace("{sdpAppId}", ConferenceManager.getInstance().appId, false)
            replaced = replaced.replace("{conferenceId}", ConferenceManager.getInstance()
                .inConferenceService.currentConferenceId ?: "", false)
            replaced = replaced.replace("{roomId}", ConferenceManager.getInstance()
                .inConferenceService.channelRoomId ?: "", false)
            replaced = replaced.replace("{uid}",
                ConferenceManager.getInstance().inConferenceService.currentParticipant?.userId
                    ?: "", false)
            replaced = replaced.replace("{env}", ConferenceManager.getInstance().bizContext?.env
                ?: "", false)
            // One UUID is drawn per call, so every {uuid} in the same URL gets the same value.
            replaced = replaced.replace("{uuid}", UUID.randomUUID().toString(), false)
            replaced = replaced.replace("{lang}", LocaleUtils.getLang(), false)
            replaced = replaced.replace("{timestamp}", "${ServerTimeUtil.computeServerTime()}",
                false)
            return replaced
        }
    }
}
