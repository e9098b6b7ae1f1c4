/*
 * Registers the meeting participant list component with the layout system, which creates and
 * parses its data items and supplies a default window layout for it. View creation reuses one
 * cached view while the soft reference still holds it: that view gets the new data and layout
 * instead of a new view being built. Items made by createSomething all share the fixed id below,
 * so that path yields a single participant list.
 */
package com.nd.rtc.client.ui.tablet.meeting

import android.content.Context

import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingPlugin
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.views.classroom.adapter.Constants

import java.lang.ref.SoftReference

import org.json.JSONObject

class MeetingParticipantListPlugin : SomethingPlugin("meeting-participant-list") {

    /**
     * A soft reference lets the cached view be reclaimed under memory pressure. Once it is
     * cleared, the next createSomethingView call builds a fresh view and caches that one instead.
     */
    private var softParticipantListView: SoftReference<MeetingParticipantListView>? = null

    override fun createSomething(callback: Callback<Something>) {
        callback.call(MeetingParticipantListData(SINGLE_INSTANCE_ID))
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        // These values are fractions of the container: 1% from the top, 45% from the left, 40%
        // wide and 98% tall. The window therefore ends at 85% of the width and 99% of the height.
        return Layout().apply {
            top = 0.01f
            left = 0.45f
            width = 0.4f
            height = 0.98f
            layer = Constants.LAYER_WINDOWS_ID
        }
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        var partiView = softParticipantListView?.get()
        if (partiView != null) {
            partiView.apply {
                updateSomething(data as MeetingParticipantListData)
                updateLayout(layout)
            }
        } else {
            partiView = MeetingParticipantListView(context, data as MeetingParticipantListData, layout)
            softParticipantListView = SoftReference(partiView)
        }
        return partiView
    }

    /**
     * The JSON body is ignored because the data carries no fields, so only the given id is kept.
     */
    override fun parseSomething(id: String, something: JSONObject): Something? {
        return MeetingParticipantListData(id)
    }

    /**
     * The windows layer must be available, because the default layout places the list on that
     * layer.
     */
    override fun getDependOnPluginComponents(): List<String> {
        return listOf(Constants.LAYER_WINDOWS)
    }

    companion object {
        const val SINGLE_INSTANCE_ID = "meeting_participant_list_id"
    }
}
