package com.nd.android.coresdk.message.messageSender;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Sends a message of a conversation: hands it to the transport, or first uploads its files.
 */
public interface IMessageSender {
    void sendMessage(IMMessage message, IMConversationImpl conversation);
}
