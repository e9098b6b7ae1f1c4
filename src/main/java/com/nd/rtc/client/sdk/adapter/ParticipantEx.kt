/*
 * Participant that sets userId and thirdPartyUid from id, stamps addTime at creation, and holds
 * lazily created extra string properties.
 */
package com.nd.rtc.client.sdk.adapter

import android.os.SystemClock

class ParticipantEx(id: String, val itemType: Int) : Participant(id) {

    init {
        thirdPartyUid = id
        userId = id
        addTime = SystemClock.elapsedRealtime()
    }

    val extendedProperties: HashMap<String, String> by lazy {
        HashMap()
    }
}
