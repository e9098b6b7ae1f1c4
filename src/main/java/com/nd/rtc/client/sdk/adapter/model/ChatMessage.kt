package com.nd.rtc.client.sdk.adapter.model

/**
 * A chat message of the conference, sent as a custom message to [receiverUserId].
 */
class ChatMessage(var receiverUserId: String)
