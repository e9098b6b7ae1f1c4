/*
 * Reports that local recording has stopped: it logs, then gives the handler the state 0 with the
 * reason code, and can also send a user info update.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

import kotlin.collections.setOf

/**
 * 录制 本地录制 停止
 */
internal class RecordEndedConsumer(val observer: NdConferenceClient.ConferenceRecordObserver,
                                   val userId: String,
                                   private val reasonCode: Int,
                                   private val userInfo: UserInfo?) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        Logger.info("NdConferenceClient", "notifyEvent onRecordStateChanged 0")
        // The recording id is read from the observer's record when the consumer runs, not when it
        // is built.
        eventHandler.onLocalRecordingStateChanged(userId, observer.record.id(), 0, reasonCode)
        // With a null userInfo only the state change is sent.
        if (userInfo != null)
        {
            // The field set names only localRecord, and the change is marked as made by the user.
            eventHandler.onUserInfoUpdated(userId, userInfo , setOf("localRecord"), true)
        }
    }
}
