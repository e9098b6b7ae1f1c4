package com.nd.rtc.client

import org.json.JSONObject
import owt.conference.ConferenceInfo
import owt.conference.Participant

/**
 * A conference member as the engine reports it: [id] is the member's uid in the conference
 * (the participant's user), [userId] its account; the rest comes from the participant and the
 * conference. An update sent through updateParticipant carries only the fields that are set.
 */
class UserInfo(val id: String, val userId: String) {

    var pid: String? = null
    var userAccount: String? = null
    var avatarUrl: String? = null
    var role: String? = null
    var handL: String? = null
    var audioPermission: Boolean? = null
    var videoPermission: Boolean? = null
    var freeLayoutPermission: Boolean? = null
    var isPresenter: Boolean = false
    var thirdPartyUid: String? = null
    var extra: JSONObject? = null
    var extraInfo: JSONObject? = null
    var owner: Boolean = false
    var createTime: Long = 0

    constructor(participant: Participant, conferenceInfo: ConferenceInfo) : this(participant.user, participant.userId) {
        pid = participant.id
        userAccount = participant.nickname
        role = participant.role
        handL = participant.handL
        participant.permission?.publish?.let {
            audioPermission = it.audio
            videoPermission = it.video
            freeLayoutPermission = it.freeLayout
        }
        isPresenter = conferenceInfo.presenters?.contains(participant.user) == true
        extra = participant.extra
        extraInfo = participant.extraInfo
        owner = conferenceInfo.owner == participant.user
        createTime = participant.createTime
        thirdPartyUid = participant.extra?.optString(EXTRA_THIRD_PARTY_UID)?.takeIf { it.isNotEmpty() }
    }

    fun isHandUp(): Boolean = handL == "up"

    override fun toString(): String = "UserInfo(id=$id, userId=$userId, userAccount=$userAccount, role=$role, handL=$handL, extra=$extra)"

    companion object {
        const val EXTRA_PHONE_CALL = "phoneCall"
        const val EXTRA_HAND = "hand"
        private const val EXTRA_THIRD_PARTY_UID = "thirdPartyUid"
    }
}
