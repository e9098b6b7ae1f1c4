/*
 * Tells a handler that a user joined, passing the stored user id, user info and elapsed value to
 * onUserJoined.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer
import owt.conference.Participant

internal class ObserveParticipantConsumer(private val userInfo: UserInfo,
                                         private val client: NdConferenceClient,
                                         private val participant: Participant,
                                         private val userId: String,
                                         private val elapsed: Int) : Consumer<IRtcEngineEventHandler> {
    /**
     * The elapsed value is fixed when the consumer is built, not read when accept runs.
     */
    override fun accept(t: IRtcEngineEventHandler) {
        t.onUserJoined(userId, userInfo, elapsed)
    }
}
