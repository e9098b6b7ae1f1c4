/*
 * Mutable request body for creating a conference; Jackson writes each property under the
 * snake_case key named in its @JsonProperty.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Date

class CreateConferenceReq {
    /**
     * Int? properties start null and plain Int ones start at 0. A caller who sets nothing
     * therefore sends 0 flags and leaves appMode, attendeeKey, beginTime, name, resources and the
     * two if_multi flags null.
     */
    @JsonProperty("app_mode")
    var appMode: Int? = null
    @JsonProperty("attendee_key")
    var attendeeKey: String? = null
    /**
     * A java.util.Date, so its JSON form depends on the serializing mapper's date settings.
     */
    @JsonProperty("begin_time")
    var beginTime: Date? = null
    @JsonProperty("conf_lock")
    var confLock: Int = 0
    @JsonProperty("conference_type")
    var conferenceType: Int = 0
    @JsonProperty("duration")
    var duration: Long = 0
    @JsonProperty("host_audio")
    var hostAudio: Int = 0
    @JsonProperty("host_video")
    var hostVideo: Int = 0
    @JsonProperty("if_appoint")
    var ifAppoint: Int = 0
    @JsonProperty("if_multi_cameras")
    var ifMultiCameras: Int? = null
    @JsonProperty("if_publish_multi_stream")
    var ifPublishMultiStream: Int? = null
    @JsonProperty("name")
    var name: String? = null
    @JsonProperty("options_audio")
    var optionsAudio: Int = 0
    @JsonProperty("participant_video")
    var participantVideo: Int = 0
    @JsonProperty("resources")
    var resources: String? = null

    ///1 为需要提醒会议创建者，0 为不需要提醒会议创建者
    @JsonProperty("prompt")
    var prompt: Int = 1

    ///0 不开启无感知通话，1 开启无感知通话
    @JsonProperty("if_guest")
    var ifGuest: Int? = 0

}
