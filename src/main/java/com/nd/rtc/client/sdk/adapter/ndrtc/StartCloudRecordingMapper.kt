/*
 * Turns a Conference into a cloud-recording start request. It copies the conference id, room id
 * and name, sets fromId to 0, attaches the recording settings and returns the RecordId observable
 * from ServiceManager.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.StartCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.response.RecordId
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.model.Conference

import io.reactivex.Observable
import io.reactivex.functions.Function

import org.json.JSONObject

internal class StartCloudRecordingMapper(
        private val participantId: String?) : Function<Conference, Observable<RecordId>> {
    override fun apply(conference: Conference): Observable<RecordId> {
        val req = StartCloudRecordingReq()
        req.conferenceId = conference.conferenceId
        req.roomId = conference.roomId
        req.name = conference.name
        req.fromId = 0
        // These are fixed settings: server recording into an mp4 container with streams mixed, AAC
        // audio at 48000 Hz in 2 channels, and H.264 video with profile CB.
        val json = JSONObject("{\"type\":\"server\",\"connection\":{\"container\":\"mp4\"},"
                + "\"mixStreams\": true,"
                + "\"media\":{\"audio\":{\"format\":{\"codec\":\"aac\",\"sampleRate\":48000,"
                + "\"channelNum\":2}},\"video\":{\"format\":{\"codec\":\"h264\",\"profile\":\"CB\"}}}}")
        // set as a value so the id is escaped instead of being spliced into the JSON text
        json.put("participantId", participantId)
        // Round-trips through the JSON text to move from org.json to a Jackson ObjectNode. A null
        // participantId leaves the key out, since org.json put with null removes the mapping.
        req.owt = ObjectMapperUtils.getMapperInstance()
                .readValue(json.toString(), ObjectNode::class.java)
        return ServiceManager.startCloudRecording(req)
    }
}
