package com.torsavio.chatroom.impl.im.fragment;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The page that holds a live chat room: it hears the messages that the viewer sends and receives, and that the chat
 * failed.
 */
public interface ChatUIInterface {
    void onMessageSend(ISDPMessage message);

    void onMessageReceived(ISDPMessage message);

    void onChatError();
}
