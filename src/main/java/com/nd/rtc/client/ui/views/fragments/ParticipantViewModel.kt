/*
 * Flattens SDK participants into per-video view items: one item per camera device, a single item
 * with deviceId "0" when there are no cameras, and optionally an extra screen-cast item. The
 * constructor copies participant fields at creation time, taking the video state either from the
 * screen cast or from the named camera. The companion converters apply an optional VideoAdapter
 * filter, which drops an item when onFilter returns true, and send ParticipantEx inputs to
 * ParticipantViewModelEx. Equality and hashing use only id, deviceId and isScreenCasting, so two
 * items for the same feed compare equal even when their other fields differ.
 */
package com.nd.rtc.client.ui.views.fragments

import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.ParticipantEx
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.classroom.VideoAdapter

import java.util.ArrayList

open class ParticipantViewModel {

    var videoState = Participant.VideoState.OFF
    var id: String
    var displayName: String?
    var avatar: String?
    var isAudioConnected: Boolean
    var isAudioEnabled: Boolean
    var isSpeaking: Boolean
    var isScreenCasting: Boolean
    var isVideoReady: Boolean
    var deviceId: String
    var isHandUp: Boolean
    var isHost: Boolean
    var authorized: Boolean
    var chatMuted: Boolean
    var reward: Int
    var onStage: Boolean
    var networkPoor: Boolean
    var phoneCall: Int
    var addTime: Long

    @JvmOverloads
    constructor(participant: Participant, deviceId: String, screencast: Boolean = false) {
        this.id = participant.id
        this.displayName = participant.displayName
        this.avatar = participant.avatar
        this.isAudioConnected = participant.isAudioConnected
        // Audio counts as enabled only while it is also connected: connected false with enabled
        // true gives false.
        this.isAudioEnabled = participant.isAudioConnected && participant.isAudioEnabled
        this.isSpeaking = participant.isSpeaking

        this.isScreenCasting = screencast
        if (screencast) {
            // A screen-cast item ignores the cameras and reports the participant's screen-cast
            // state.
            this.videoState = participant.screenCast
            //没有返回ready状态，默认认为是ready的
            this.isVideoReady = true
        }
        else if(participant.cameras.isEmpty()) {
            this.videoState = Participant.VideoState.OFF
            this.isVideoReady = false
        }
        else{
            // If deviceId is not a key in cameras, the item is OFF and not ready.
            this.videoState = participant.cameras[deviceId]?.state ?: Participant.VideoState.OFF
            this.isVideoReady = participant.cameras[deviceId]?.ready ?: false
        }

        this.deviceId = deviceId
        this.isHandUp = participant.isHandUp
        this.isHost = participant.isHost
        this.authorized = participant.authorized
        this.chatMuted = participant.chatMuted
        this.reward = participant.reward
        this.onStage = participant.onStage
        this.networkPoor = participant.isNetworkPoor
        this.phoneCall = participant.phoneCall

        this.addTime = participant.addTime
    }

    /**
     * The device id is always "0" here, which is the id also used for camera-less and screen-cast
     * items.
     */
    constructor(participant: Participant, screencast: Boolean) : this(participant, "0", screencast)

    companion object {
        // Returns true when both refer to the same object, or when a is non-null and equal to b; a
        // null a with a non-null b gives false.
        fun equals(a: Any?, b: Any): Boolean {
            return a === b || a != null && a == b
        }

        fun convertToParticipantViewModel(participant: Participant, deviceId: String): ParticipantViewModel {
            // For a ParticipantEx the deviceId argument is not passed on, so the resulting item
            // always has deviceId "0".
            return if (participant is ParticipantEx) ParticipantViewModelEx(participant) else ParticipantViewModel(participant, deviceId)
        }

        // Concatenates each participant's items in input order, with the same screen-cast and
        // filter rules applied to every participant.
        fun convertListToParticipantViewModels(participants: List<Participant>, includeScreenCast: Boolean = false, filter: VideoAdapter.IDataFilter? = null): List<ParticipantViewModel> {
            val list = ArrayList<ParticipantViewModel>()
            for (participant in participants) {
                list.addAll(convertToParticipantViewModels(participant, includeScreenCast, filter))
            }
            return list
        }

        fun convertToParticipantViewModels(participant: Participant, includeScreenCast: Boolean = false, filter: VideoAdapter.IDataFilter? = null): List<ParticipantViewModel> {
            val list = ArrayList<ParticipantViewModel>()

            if (participant.cameras.isEmpty()) {
                if (filter == null || !filter.onFilter(participant.id, "0", false)) {
                    list.add(ParticipantViewModel.convertToParticipantViewModel(participant, "0"))
                }
            } else {
                //这里不能直接在原对象上修改的，会造成使用这个对象的群组变化的！
                participant.clone().screenCast = Participant.VideoState.OFF
                for (deviceId in participant.cameras.keys) {
                    if (filter != null && filter.onFilter(participant.id, deviceId, false)) {
                        continue
                    }
                    list.add(ParticipantViewModel.convertToParticipantViewModel(participant, deviceId))
                }
            }

            // The screen-cast item is added only for other users: the current user's own screen
            // cast is skipped even when includeScreenCast is true.
            if (includeScreenCast && participant.isScreenCasting && participant.id != ConferenceManager.getInstance().inConferenceService.currentUid) {
                // The filter is asked with deviceId "0" and the screen-cast flag true, so it can
                // tell this item apart from the camera-less item.
                if (filter == null || !filter.onFilter(participant.id, "0", true)) {
                    list.add(ParticipantViewModel(participant, "0", true))
                }
            }
            return list
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ParticipantViewModel
        return ParticipantViewModel.equals(this.id, that.id) &&
                ParticipantViewModel.equals(this.deviceId, that.deviceId) &&
                ParticipantViewModel.equals(this.isScreenCasting, that.isScreenCasting)
    }

    /**
     * Built from the same three fields as equals, so equal items always hash the same.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + isScreenCasting.hashCode()
        return result
    }
}
