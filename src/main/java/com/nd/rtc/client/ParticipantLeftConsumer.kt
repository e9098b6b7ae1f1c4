/*
 * Reports that a participant has left by reading the user id from the observer's participant and
 * calling onUserOffline.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 参会者离开
 */
internal class ParticipantLeftConsumer(val observer: NdConferenceClient.ConferenceParticipantObserver) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        val userId = observer.participant.user
        // The second argument passed is always 0 here.
        eventHandler.onUserOffline(userId, 0)
    }
}
