/*
 * Reports that cloud recording has stopped: it logs, then gives the handler the state 0 with the
 * reason code, and can also send a user info update.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

import kotlin.collections.setOf

/**
 * 录制 云端录制 停止
 */
internal class RecordCloudEndedConsumer(val observer: NdConferenceClient.ConferenceRecordObserver,
                                        val userId : String,
                                        private val reasonCode: Int,
                                        private val userInfo: UserInfo?) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        Logger.info("NdConferenceClient", "notifyEvent onCloudRecordingStateChanged 0")
        // The recording id is read from the observer's record when the consumer runs, not when it
        // is built.
        eventHandler.onCloudRecordingStateChanged(userId, observer.record.id(), 0, reasonCode)
        // With a null userInfo only the state change is sent.
        if (userInfo != null)
        {
            // The field set names only cloudRecord, and the change is marked as made by the user.
            eventHandler.onUserInfoUpdated(userId, userInfo , setOf("cloudRecord"), true)
        }
    }
}
