package com.nd.rtc.client.sdk.adapter.model

/**
 * A chat message of the conference, sent as a custom message to [receiverUserId]: who sent it, to whom, when
 * (milliseconds), its text, and whether the chat list shows the time above it.
 */
class ChatMessage @JvmOverloads constructor(var receiverUserId: String = "") : Cloneable {
    var senderUserId: String? = null
    var senderDisplayName: String? = null
    var receiverDisplayName: String? = null
    var time: Long = 0
    var content: String? = null
    var isNeedShowTime: Boolean = false

    public override fun clone(): ChatMessage = super.clone() as ChatMessage
}
