/*
 * Turns RTC engine callbacks into updates of the participant state held by a shared
 * ParticipantManager. Most callbacks first call the super implementation, then pack the event data
 * into one or more change-work objects and pass them to participantManager.changeParticipants,
 * handing this handler along so each work can reach the manager and joinWithUser. joinWithUser
 * builds a Participant by asking the engine in mSdkEngineRef for each attribute, registers ids
 * other than "0" with the manager, and starts a background user lookup when the name or avatar is
 * missing. Focus, screen-share and voice-stimulation state all live on the manager, and within
 * this handler only onJoinChannelSuccess sets currentUid, which later callbacks compare ids
 * against.
 */
package com.nd.rtc.client.sdk.adapter

import android.text.TextUtils
import com.nd.rtc.client.sdk.adapter.client.schedulers.SchedulerProvider
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlin.Pair
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own; everything it reads or changes lives on participantManager.
 */
class ParticipantManagerRtcEngineEventHandler(
    private val participantManager: ParticipantManager
) : RtcEngineEventHandler() {

    /**
     * Lets the change-work objects, which receive this handler, reach the same manager instance.
     */
    internal val manager get() = participantManager

    /**
     * 接口监听回调
     */
    override fun onJoinChannelSuccess(roomId: String, uid: String, elapsed: Int) {
        super.onJoinChannelSuccess(roomId, uid, elapsed)
        // currentUid is set before the join work is queued, so the work and any later onUserJoined
        // calls can tell the local user from remote ones.
        participantManager.currentUid = uid
        participantManager.changeParticipants(JoinChannelChangeWork(this, uid))
    }

    /**
     * 接口回调
     */
    override fun onUserJoined(uid: String, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        // The local user's own join event is dropped so it is not registered a second time as a
        // remote participant.
        if (participantManager.currentUid == uid) {
            return
        }
        joinWithUser(uid, true)
    }

    /**
     * Wraps a new, empty Participant for the uid and fills it through the overload below.
     */
    internal fun joinWithUser(uid: String, notify: Boolean): Participant {
        return joinWithUser(Participant(uid), notify)
    }

    /**
     * Needs the engine reference to still be set, because engine!! throws if it has been cleared.
     * Most fields are overwritten on every call, so passing an existing participant refreshes it
     * from the engine.
     */
    internal fun joinWithUser(participant: Participant, notify: Boolean): Participant {
        val engine = participantManager.mSdkEngineRef.get()

        // The local user's audio state is read with the fixed id "0", while a remote user's state
        // is read with that user's own id.
        participant.isAudioEnabled = if (participant.id == participantManager.currentUid) {
            !engine!!.isLocalAudioStreamMuted("0")
        } else {
            !engine!!.isRemoteAudioStreamMuted(participant.id)
        }

        participant.isHandUp = engine.isHandUp(participant.id)
        // isOwner and isHost are only ever set to true here, so a participant passed in with true
        // keeps it even if the engine now reports false.
        if (engine.isOwner(participant.id)) {
            participant.isOwner = true
        }

        if (engine.isHost(participant.id)) {
            participant.isHost = true
        }

        // Only the uid equal to mFocusUid gets focusState 1; every other participant keeps its
        // existing focusState.
        if (participant.id == participantManager.mFocusUid) {
            participant.focusState = 1
        }

        participant.displayName = engine.getNickname(participant.id)
        participant.avatar = engine.getAvatar(participant.id)
        // Both connection flags are set to true on every call, whatever the engine reports.
        participant.isAudioConnected = true
        participant.isVideoConnected = true

        participant.authorized = engine.isAuthorized(participant.id)
        participant.chatMuted = engine.isChatMuted(participant.id)
        participant.reward = engine.getReward(participant.id)
        participant.onStage = engine.isOnStage(participant.id)
        participant.userId = engine.getUserId(participant.id)
        participant.enginePid = engine.getEnginePid(participant.id)
        participant.thirdPartyUid = engine.getThirdPartyUid(participant.id)
        participant.tag = engine.getExtra(participant.id, "tag")
        participant.os = Participant.DeviceOS.from(engine.getDeviceOS(participant.id))
        participant.phoneCall = engine.getPhoneCall(participant.id)
        participant.addTime = engine.getCreateTime(participant.id)

        // The "0" participant is never handed to participantManager.join; only its display name
        // may be replaced, and only by a non-empty channel nickname.
        if ("0" == participant.id) {

            //是自己
            if (participantManager.mSdkEngineRef.get() != null) {
                val channelParams = engine.channelParams
                if (channelParams != null && !TextUtils.isEmpty(channelParams.nickName)) {
                    participant.displayName = channelParams.nickName
                }
            }
        } else {
            // Remote participants are registered first, so the background lookup below runs for a
            // user the manager already holds.
            participantManager.join(participant, notify)
            // The lookup starts when either the name or the avatar is null or empty, for example a
            // user who has a name but no avatar.
            if (participant.displayName.isNullOrEmpty() || participant.avatar.isNullOrEmpty()) {
                synchronizeUser(participant.id)
            }
        }
        return participant
    }

    /**
     * The fetched user is ignored by the success consumer, and errors are only logged. The
     * subscription is added to the manager's CompositeDisposable so it is disposed together with
     * the manager's other subscriptions. A null uid, engine or getUser result throws before
     * anything is subscribed.
     */
    private fun synchronizeUser(uid: String?) {
        val disposable: CompositeDisposable = participantManager.mCompositeDisposable
        val engine = participantManager.mSdkEngineRef.get()
        disposable.add(
            engine!!.getUser(uid!!)!!
                .compose(SchedulerProvider.instance.applySchedulers())
                .subscribe(Consumer { user -> }, Consumer { error-> Logger.error(
                "ParticipantManager","get user("+uid+") infos error:" + error) })
        )
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        super.onLocalAudioStateChanged(state, error)
        // Passes only the state on; the error code is not used.
        participantManager.changeParticipants(LocalAudioStateChangeWork(this,state))

    }

    override fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {
        super.onLocalVideoStateChanged(deviceId, state, error)
        val engine = participantManager.mSdkEngineRef.get()
        if (engine != null) {
            // Local video changes are ignored until the engine reports hasJoined. If the engine
            // reference is null, the work is still queued.
            if (!engine.hasJoined) {
                return
            }
        }

        participantManager.changeParticipants(OnLocalVideoStateChangedWork(this,state,deviceId))
    }

    override fun onRemoteAudioStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        participantManager.changeParticipants(OnRemoteAudioStateChangedWork(this,uid,state))
    }

    override fun onRemoteVideoStateChanged(
        uid: String,
        deviceId: String,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        super.onRemoteVideoStateChanged(uid, deviceId, state, reason, elapsed)
        var videoState = Participant.VideoState.OFF
        var localMuted = false
        // States 1 and 2 always map to LOADING, and reason 4 also sets localMuted. State 0 maps
        // reason 3 to MUTE_LOCAL with localMuted, 5 to MUTE_REMOTE, 8 to MUTE_LOCAL_AND_REMOTE,
        // and anything else to OFF. State 4 and any unlisted state give OFF. For example, state 0
        // with reason 5 gives MUTE_REMOTE and localMuted false.
        when (state) {
            1, 2 -> {
                videoState = when (reason) {
                    4 -> {
                        localMuted = true
                        Participant.VideoState.LOADING
                    }
                    6 -> Participant.VideoState.LOADING
                    else -> Participant.VideoState.LOADING
                }
            }
            0 -> {
                videoState = when (reason) {
                    3 -> {
                        localMuted = true
                        Participant.VideoState.MUTE_LOCAL
                    }
                    5 -> Participant.VideoState.MUTE_REMOTE
                    8 -> Participant.VideoState.MUTE_LOCAL_AND_REMOTE
                    else -> Participant.VideoState.OFF
                }
            }
            4 -> {
                videoState = Participant.VideoState.OFF
                localMuted = false
            }
        }

        participantManager.changeParticipants(ChangeRemoteVideoWork(this,uid, deviceId, videoState, localMuted))

    }

    override fun onFirstRemoteVideoDecoded(
        uid: String,
        deviceId: String,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        super.onFirstRemoteVideoDecoded(uid, deviceId, width, height, elapsed)
        participantManager.changeParticipants(FirstRemoteVideoChangeWork(this,uid,deviceId))
    }

    override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
        super.onLocalShareStateChanged(shareType, state, error)
        // Only screen shares are handled. States 0 and 3 stop the local cast and clear
        // mScreenShareUid only if it pointed at the local user. State 1 queues the share work
        // before the focus work, and all other states are ignored.
        if (shareType.type == ShareType.ShareTypeEnum.SCREEN) {
            when (state) {
                0, 3 -> {
                    participantManager.stopScreenCast(participantManager.currentUid)
                    if (participantManager.mScreenShareUid == participantManager.currentUid) {
                        participantManager.mScreenShareUid = null
                    }
                }
                1 -> participantManager.changeParticipants(
                    LocalShareStateChangeWork(this),LocalShareFocusChangeWork(this))
            }
        }
    }

    override fun onRemoteScreenCastStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteScreenCastStateChanged(uid, state, reason, elapsed)
        var videoState = Participant.VideoState.OFF
        var localMuted = false
        // Uses the same state and reason mapping as onRemoteVideoStateChanged.
        when (state) {
            1, 2 -> {
                videoState = when (reason) {
                    4 -> {
                        localMuted = true
                        Participant.VideoState.LOADING
                    }
                    6 -> Participant.VideoState.LOADING
                    else -> Participant.VideoState.LOADING
                }
            }
            0 -> {
                videoState = when (reason) {
                    3 -> {
                        localMuted = true
                        Participant.VideoState.MUTE_LOCAL
                    }
                    5 -> Participant.VideoState.MUTE_REMOTE
                    8 -> Participant.VideoState.MUTE_LOCAL_AND_REMOTE
                    else -> Participant.VideoState.OFF
                }
            }
            4 -> {
                videoState = Participant.VideoState.OFF
                localMuted = false
            }
        }

        val works = mutableListOf<ParticipantManager.ChangeWork>(
            ChangeScreenCastWork(this,uid, videoState, localMuted)
        )
        // The participant's screenCast is read before changeParticipants is called, so this check
        // sees the cast state from before the new event.
        val participant = participantManager.getById(uid)
        if (participant != null){
            val screenCast =  participant.screenCast
            // A cast that was off and now reports an event queues a focus work. A new OFF state
            // queues an unfocus work, and both can be queued together.
            if (screenCast!=null && screenCast.isOff){
                works.add(OnRemoteScreenCastStateChangedFocusWork(this,uid))
            }
        }
        if (videoState.isOff){
            works.add(OnRemoteScreenCastStateChangedUnfocusWork(this,uid))
        }

        // The varargs keep the list order: the state change first, then focus, then unfocus.
        participantManager.changeParticipants(*works.toTypedArray())

    }

    override fun onFirstRemoteScreenCastDecoded(uid: String, width: Int, height: Int, elapsed: Int) {
        super.onFirstRemoteScreenCastDecoded(uid, width, height, elapsed)
        participantManager.changeParticipants(FirstRemoteScreenCastChangeWork(this,uid))
    }

    override fun onUserOffline(uid: String, reason: Int) {
        super.onUserOffline(uid, reason)
        // These four works are passed in a fixed order: removal, focus handling, screen-share
        // cleanup, then notification.
        participantManager.changeParticipants(
            OnUserOfflineWork(this,uid),
            OnUserOfflineFocusWork(this,uid),
            ScreenShareOfflineChangeWork(this,uid),
            NotifyParticipantsChangeWork(this)
        )
    }

    override fun onOwnerChanged(uid: String) {
        super.onOwnerChanged(uid)

        // With no participants there is no one to update, so the owner change is dropped.
        if (participantManager.mParticipants.isEmpty()) {
            return
        }
        participantManager.changeParticipants(OnOwnerChangedWork(this))
    }

    override fun onHostChanged(userId: String?) {
        super.onHostChanged(userId)
        Logger.info("ParticipantManager", "onHostChanged userId:$userId")
        if (participantManager.mParticipants.isEmpty()) {
            return
        }
        // This overload changes no flags; it only sends out the current participant list again.
        participantManager.notifyParticipantsSubject(participantManager.mParticipants)
    }

    override fun onNameUpdate(uid: String, name: String) {
        super.onNameUpdate(uid, name)
        participantManager.changeParticipants(OnNameUpdateWork(this,uid,name))
    }

    override fun onHostChanged(uid: String, host: Boolean) {
        super.onHostChanged(uid, host)
        Logger.info("ParticipantManager", "onHostChanged uid:$uid, host:$host")
        // This overload carries the per-user host flag, which HostChangeWork receives.
        participantManager.changeParticipants(HostChangeWork(this,uid,host))
    }

    override fun onHandUp(uid: String, history: Boolean) {
        super.onHandUp(uid, history)
        participantManager.changeParticipants(HandUpChangeWork(this,uid))
    }

    override fun onHandDown(uid: String, bySelf: Boolean) {
        super.onHandDown(uid, bySelf)
        participantManager.changeParticipants(HandDownChangeWork(this,uid))
    }

    override fun onAuthorized(uid: String, status: Boolean) {
        super.onAuthorized(uid, status)
        participantManager.changeParticipants(AuthorizedChangeWork(this,uid,status))
    }

    override fun onChatMuted(uid: String, status: Boolean) {
        super.onChatMuted(uid, status)
        participantManager.changeParticipants(ChatMutedChangeWork(this,uid,status))
    }

    override fun onReward(uid: String, value: Int, delta: Int) {
        super.onReward(uid, value, delta)
        // Only the new value is passed on; delta is dropped.
        participantManager.changeParticipants(OnRewardWork(this,uid,value))
    }

    override fun onPhoneCall(uid: String, value: Int) {
        super.onPhoneCall(uid, value)
        participantManager.changeParticipants(OnPhoneCallWork(this,uid,value))
    }

    override fun onStage(uid: String, status: Boolean) {
        super.onStage(uid, status)
        participantManager.changeParticipants(OnStageWork(this,uid,status))
    }

    override fun onLeaveChannel() {
        super.onLeaveChannel()
        // Leaving the channel hands all cleanup to the manager's release.
        participantManager.release()
    }

    override fun onAudioVolumeIndication(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        super.onAudioVolumeIndication(speakers)
        // Every reported speaker is collected, whatever its volume.
        val uidList = ArrayList<String>()
        for (current in speakers) {
            uidList.add(current.uid)
        }
        //map all
        participantManager.changeParticipants(AudioVolumeChangeWork(this,uidList))

        //主发言人不是焦点用户且仍在发言时，超过3秒后重新触发发言人切换
        if (participantManager.mFocusUid != participantManager.mVoiceStimulationMainSpeakerUid && participantManager.mVoiceStimulationMainSpeakerUid != null) {
            // The main speaker's first appearance while unfocused records a timestamp. A later
            // report more than 3000 ms after it re-runs onActiveSpeakerChanged, for example a
            // timestamp of 10000 and a report at 13001.
            if (uidList.contains(participantManager.mVoiceStimulationMainSpeakerUid)) {
                if (participantManager.mLastFocusOtherSpeakerTime == 0L) {
                    participantManager.mLastFocusOtherSpeakerTime = System.currentTimeMillis()
                } else if (System.currentTimeMillis() - participantManager.mLastFocusOtherSpeakerTime > TimeUnit.SECONDS.toMillis(
                        3)
                ) {
                        onActiveSpeakerChanged(participantManager.mVoiceStimulationMainSpeakerUid!!)
                }
            }
        }

    }

    override fun onActiveSpeakerChanged(uid: String) {
        super.onActiveSpeakerChanged(uid)
        // The speaker is recorded even when the switch below returns, so the volume loop can retry
        // it later.
        participantManager.mVoiceStimulationMainSpeakerUid = uid
        //语音激励开关开启时生效
        if (!participantManager.isVoiceStimulation || participantManager.isVoiceStimulationPinned) {
            return
        }
        //当主发言人在屏幕共享用户上且配置了屏共时，不能定焦。
        if (participantManager.mScreenShareUid == participantManager.mFocusUid
            && participantManager.getById(participantManager.mFocusUid)?.focusState == 2
        ) {
            return
        }
        //用户数据大于2的，才可以对焦
        if (participantManager.mParticipants.size + participantManager.mParticipantExs.size > 2) {
            participantManager.changeFocus(uid)
        }
    }

    override fun onNetworkStatusChanged(statusInfoArray: List<Pair<String, Int>>) {
        super.onNetworkStatusChanged(statusInfoArray)
        // The whole list of uid and status pairs is handed to the work unchanged.
        participantManager.changeParticipants(OnNetworkStatusChangedWork(this,statusInfoArray))
    }
}
