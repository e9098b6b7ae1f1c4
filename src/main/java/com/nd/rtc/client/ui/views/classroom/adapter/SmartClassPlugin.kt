/*
 * Base for the rush-to-answer, exercise and random-roll smart-class tools, which are shown only to
 * the host. createSomething maps the plugin type to an event name, a fixed component id and a
 * localized title, then passes a SmartClassData with no URL to the callback. createSomethingView
 * wraps the data in a SmartClassView. parseSomething rebuilds saved data using the plugin's title.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingPlugin
import org.json.JSONArray
import org.json.JSONObject

abstract class SmartClassPlugin(val type: String) : SimpleH5Plugin(type), ClassroomSomethingPlugin {

    override fun createSomething(callback: Callback<Something>) {
        val hostContext = hostContext
        val context = hostContext?.get()
        context ?: return

        // The items array holds a single IcrBusinessEvent whose eventData carries the mapped type
        // and version 1; an unmapped type gets "unknown".
        val events = JSONArray()
        events.put(JSONObject().apply {
            put("eventName", "IcrBusinessEvent")
            put("eventData", JSONObject().apply {
                put("type", when (type) {
                    Constants.TYPE_RUSH_TO_ANSWER -> "open_rush_to_answer_event"
                    Constants.TYPE_EXERCISE -> "temporary_question_event"
                    Constants.TYPE_RANDOM_ROLL -> "random_roll_call_event"
                    else -> "unknown"
                })
                put("version", 1)
            })
        })

        // Every component of a given type gets the same id, which lets subclasses find an existing
        // one by it.
        val componentId = when (type) {
            Constants.TYPE_RUSH_TO_ANSWER -> Constants.RUSH_TO_ANSWER_COMPONENT_ID
            Constants.TYPE_EXERCISE -> Constants.EXERCISE_COMPONENT_ID
            Constants.TYPE_RANDOM_ROLL -> Constants.RANDOM_ROLL_COMPONENT_ID
            else -> "unknown"
        }
        val something = SmartClassData(componentId,
            getPluginComponent(), SimpleH5Data.H5Data(null), null,
            events)
        something.data.title = when (type) {
            Constants.TYPE_RUSH_TO_ANSWER -> context.context.getString(R.string.ndrtc_classroom_smart_class_rush_to_answer)
            Constants.TYPE_EXERCISE -> context.context.getString(R.string.ndrtc_classroom_smart_class_exercise)
            Constants.TYPE_RANDOM_ROLL -> context.context.getString(R.string.ndrtc_classroom_smart_class_random_roll)
            else -> "unknown"
        }
        callback.call(something)
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager,
        data: Something): Layout {
        val layout = Layout()

        // Fixed box on the tools layer: left 0.25 plus width 0.5 ends at 0.75, and top 0.15 plus
        // height 0.7 ends at 0.85, so the box is centred with 15% margins above and below.
        layout.top = 0.15f
        layout.left = 0.25f
        layout.width = 0.5f
        layout.height = 0.7f

        layout.layer = Constants.LAYER_TOOLS_ID
        return layout
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        val view = SmartClassView(context.context, data as SmartClassData, layout)
        // 获取内部的WebView
        val webView = view.webView
        // This is true only when the data's component string equals the rush-to-answer type
        // constant.
        webView?.v2 = data.component == Constants.TYPE_RUSH_TO_ANSWER
        // 仅当配置要求的最低版本不高于 1 时才支持
        view.supported = (pluginConfig?.minSdkVersion ?: 0) <= 1
        return view
    }

    override fun parseSomething(id: String, something: JSONObject): Something {
        return SmartClassData.deserialize(id, title ?: "", getPluginComponent(), something)
    }

    override fun getDependOnPluginComponents(): List<String> {
        // A non-null list from the superclass is used as is; only a null falls back to the tools
        // layer.
        return super.getDependOnPluginComponents() ?: listOf(Constants.LAYER_TOOLS)
    }

    override fun isVisible(): Boolean {
        val currentParticipant =
            ConferenceManager.getInstance().inConferenceService.currentParticipant
        return currentParticipant != null && currentParticipant.isHost
    }
}
