/*
 * Defines the state item for the meeting participant list, with a fixed component key and an empty
 * data payload, and serializes it to JSON through the inherited Gson encoder.
 */
package com.nd.rtc.client.ui.tablet.meeting

import com.nd.rtc.client.layout.everything.ILocal
import com.nd.rtc.client.ui.views.classroom.adapter.AbsData
import com.nd.rtc.client.ui.views.classroom.adapter.AbsSomething

import org.json.JSONObject

class MeetingParticipantListData(id: String) : AbsSomething<MeetingParticipantListData.Data>(id, "meeting-participant-list"), ILocal {
    class Data : AbsData()

    override fun initData(): Data {
        return Data()
    }

    override fun serialize(): JSONObject {
        return encodeJsonByGson()
    }
}
