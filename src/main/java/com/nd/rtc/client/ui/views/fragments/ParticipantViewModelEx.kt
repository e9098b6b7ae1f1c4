/*
 * A view item for extended participants, built as a non-screen-cast item with deviceId "0", plus
 * the participant's item type and extended properties.
 */
package com.nd.rtc.client.ui.views.fragments

import com.nd.rtc.client.sdk.adapter.ParticipantEx

import java.util.HashMap

class ParticipantViewModelEx(participant: ParticipantEx) : ParticipantViewModel(participant, false) {
    val itemType: Int
    val extendedProperties: HashMap<String, String>

    init {
        this.itemType = participant.itemType
        this.extendedProperties = participant.extendedProperties
    }
}
