package com.nd.rtc.client.sdk.adapter.client.response

import java.io.Serializable

/**
 * What joining a conference's room takes: the room, the token of the engine's join and the user.
 */
class Ticket : Serializable {
    var roomId: String? = null
    var token: String? = null
    var uid: String? = null
}
