/*
 * Forwards a participant info update to an event handler, with the changed field names and whether
 * the user made the change themselves.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 参会者信息更新
 */
internal class ParticipantUpdatedConsumer(
        val userInfo: UserInfo,
        val isBySelf: Boolean,
        val observer: NdConferenceClient.ConferenceParticipantObserver,
        private val updateBy: String,
        private val fields: Set<String>
) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        // The id is taken from userInfo itself, so the id and the info the handler receives always
        // belong together.
        eventHandler.onUserInfoUpdated(userInfo.id, userInfo, fields, isBySelf)
    }

}
