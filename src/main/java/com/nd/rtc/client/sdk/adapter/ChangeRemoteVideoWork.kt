package com.nd.rtc.client.sdk.adapter

import kotlin.jvm.internal.Ref

class ChangeRemoteVideoWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val deviceId: String,
    private val newScreencastVideoState: Ref.ObjectRef<Participant.VideoState>,
    private val fromLocal: Ref.BooleanRef
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        // The refs are read when work runs, so values written after construction still take
        // effect.
        handler.manager.changeRemoteVideoChangeWork(
            newParticipants,
            uid,
            deviceId,
            newScreencastVideoState.element,
            fromLocal.element
        )
    }
}
