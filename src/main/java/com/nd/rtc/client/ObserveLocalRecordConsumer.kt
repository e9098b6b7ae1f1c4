/*
 * Reports a local recording for a user as state 1, reason 0.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer
import owt.conference.Record

internal class ObserveLocalRecordConsumer(private val uid: String,
                                         private val record: Record,
                                         private val userInfo: UserInfo?) : Consumer<IRtcEngineEventHandler> {
    override fun accept(t: IRtcEngineEventHandler) {
        t.onLocalRecordingStateChanged(uid, record.id(), 1, 0)
        // The update with the localRecord key is sent only when user info is known.
        userInfo?.let {
            t.onUserInfoUpdated(it.id, userInfo, setOf("localRecord"), true)
        }
    }
}
