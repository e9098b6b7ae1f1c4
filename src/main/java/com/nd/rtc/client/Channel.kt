/*
 * Builds a flat snapshot of a conference from the given ConferenceInfo. Each property is read
 * once, at construction, so later changes to that info do not show up here. Only presenters can be
 * reassigned afterwards.
 */
package com.nd.rtc.client

import org.json.JSONObject
import owt.conference.ConferenceInfo

class Channel(conferenceInfo: ConferenceInfo) {

    val id: String? = conferenceInfo.id()

    val no: String? = conferenceInfo.no()

    val owner: String? = conferenceInfo.owner

    val audioMuted: Boolean = conferenceInfo.isAudioMuted

    val allowUnmuteBySelf: Boolean = conferenceInfo.isAllowUnmuteBySelf

    var presenters: List<String>? = conferenceInfo.presenters

    /**
     * True when at least one record entry has type "local"; cloudRecording below applies the same
     * test to "server".
     */
    val recording: Boolean = conferenceInfo.records.firstOrNull { it.type() == "local" } != null

    val cloudRecording: Boolean = conferenceInfo.records.firstOrNull { it.type() == "server" } != null

    val inLiveCast: Boolean = conferenceInfo.isInlivecast

    /**
     * True when the whiteboard stream id list has at least one entry; an empty list gives false.
     */
    val liveStream: Boolean = conferenceInfo.whiteboardStreamIds.isEmpty().not()

    val lock: Boolean = conferenceInfo.isLock

    val ifStage: Boolean = conferenceInfo.ifStage()

    val linkNum: Int = conferenceInfo.linkNum

    val multiCameras: Boolean = conferenceInfo.isMultiCameras

    val publishMultiStream: Boolean = conferenceInfo.isPublishMultiStream

    val createTime: Long = conferenceInfo.createTime

    val extension: JSONObject? = conferenceInfo.extra

    // roles that may publish audio or video
    val onStageRoles: List<String> = conferenceInfo.roles
            .filter { it.publish.audio || it.publish.video }
            .map { it.role }

    val mode: String? = conferenceInfo.mode
}
