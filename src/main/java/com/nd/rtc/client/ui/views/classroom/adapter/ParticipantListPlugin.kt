/*
 * Plugin for the participant-list item. createSomething builds the data with a fixed id and a
 * mode-dependent title, and getInnerDefaultLayout places it on the windows layer.
 * createSomethingView hands out one view held in the companion object, so all plugin instances
 * share it. onDestroy drops that view so the next request builds a new one.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import org.json.JSONObject

class ParticipantListPlugin : SomethingConfigPlugin(Constants.TYPE_PARTICIPANT_LIST) {

    companion object {
        /**
         * Shared by every ParticipantListPlugin instance; it is non-null from the first
         * createSomethingView until onDestroy.
         */
        private var participantListView: ParticipantListView? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (participantListView != null) {
            participantListView = null
        }
    }

    /**
     * Always uses Constants.PARTICIPANT_LIST_ID, so repeated calls describe the same item.
     */
    override fun createSomething(callback: Callback<Something>) {
        val data = ParticipantListData(Constants.PARTICIPANT_LIST_ID)
        // The title stays null when there is no host context or it has no Context. Otherwise it is
        // the classroom or meeting string, chosen by isClassroomMode.
        data.data.title = hostContext?.get()?.let {
            val context = it.context
            return@let if (context != null) {
                val configuration = ConferenceActivityDelegate.getInstance()
                if (configuration.isClassroomMode) {
                    context.getString(R.string.ndrtc_classroom_participant_list)
                } else {
                    context.getString(R.string.ndrtc_meeting_participant_nocount)
                }
            } else {
                null
            }
        }
        callback.call(data)
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        // Values are fractions of the everything layout, as PicturePlugin's computation shows.
        // This one fills 90% of the width starting 2% from the left, and 97.5% of the height from
        // the top.
        val layout = Layout()
        layout.top = 0.0f
        layout.left = 0.02f
        layout.width = 0.9f
        layout.height = 0.975f
        layout.layer = Constants.LAYER_WINDOWS_ID
        layout.isMovable = false
        layout.isScalable = false
        return layout
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        // A second call reuses the existing view and pushes the new data and layout into it
        // instead of building another one.
        if (participantListView == null) {
            participantListView = ParticipantListView(context, data as ParticipantListData, layout)
        } else {
            participantListView?.updateSomething(data as ParticipantListData)
            participantListView?.updateLayout(layout)
        }
        return participantListView!!
    }

    override fun parseSomething(id: String, something: JSONObject): Something? {
        // The value of getPluginComponent() is stored as the item's title.
        return ParticipantListData.deserialize(id, getPluginComponent(), something)
    }

    /**
     * A non-null list from the parent is kept as is; only a null result falls back to depending on
     * the windows layer.
     */
    override fun getDependOnPluginComponents(): List<String>? = super.getDependOnPluginComponents()?:listOf(Constants.LAYER_WINDOWS)
}
