package com.nd.rtc.client.sdk.adapter

import kotlin.jvm.internal.Ref

internal class ChangeScreenCastWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val uid: String,
    private val newScreencastVideoState: Ref.ObjectRef<Participant.VideoState>,
    private val fromLocal: Ref.BooleanRef
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        // The refs are read when work runs, so values written after construction take effect.
        handler.manager.changeScreenCastChangeWork(
            newParticipants,
            uid,
            newScreencastVideoState.element,
            fromLocal.element
        )
    }
}
