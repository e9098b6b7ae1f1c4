/*
 * Handles the result of joining a conference. On success it sets up the client from the returned
 * ConferenceInfo in a fixed order and notifies handlers. On failure it maps the error message to a
 * connection state and reports the error code.
 */
package com.nd.rtc.client

import android.annotation.SuppressLint
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.OwtError
import owt.conference.ConferenceInfo

class JoinChannelCallback(internal val client: NdConferenceClient, private val params: JoinParams, tag: String) : SimpleActionCallback<ConferenceInfo>(tag) {

    @SuppressLint("CheckResult")
    override fun onSuccess(t: ConferenceInfo) {
        super.onSuccess(t)
        Logger.info("NdConferenceClient", "joinChannel Success, conferenceId = ${t.id()}, participantId = ${t.self().id}, userId = ${t.self().user}")
        client.processIceServers()

        // An explicit publishMultiStream in the join params wins; the server's
        // isPublishMultiStream is used only when it is null.
        client.processLocalStreamManager(params.publishMultiStream
                ?: t.isPublishMultiStream)

        // inConference and userId are set before notifyEvent is called.
        client.inConference = true
        client.userId = t.self().user
        client.changeConnectionState(3, 1)

        client.notifyEvent(JoinChannelSuccessConsumer(this, t))

        client.initAudioManager()

        client.processParticipant(t.participants)

        client.processRemoteStreams(t.remoteStreams)

        client.processRecord(t.records)

        // Publishing and subscribing come last, after participants, remote streams and records
        // have been processed.
        client.executePublishAndSubscribe(client.enableAudio, client.enableVideo)
    }

    @SuppressLint("CheckResult")
    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)

        // Messages are compared ignoring case; any other message is logged and gives state 1 with
        // reason 4.
        when {
            "Room is full".equals(owtError.errorMessage, true) -> {
                //房间人数已满
                client.changeConnectionState(1, 17)
            }
            "room is locked".equals(owtError.errorMessage, true) -> {
                //房间已上锁
                client.changeConnectionState(1, 18)
            }
            else -> {
                Logger.error("NdConferenceClient", "joinChannel fail:$owtError", NDRtcException("ERROR-PORTAL-JOIN-FAIL", owtError.toString()))
                client.changeConnectionState(1, 4)
            }
        }

        // Handlers are notified of every failure, full and locked rooms included.
        client.notifyEvent(JoinChannelFailureConsumer(owtError))
    }
}
