package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * Told of the messages received, sent (or failed), deleted and flagged.
 */
public interface IMessageObserver {
    void onMessageReceived(IMessage message);

    void onMessageSend(IMessage message);

    void onMessageDeleted(IMessage message, String conversationId);

    void onMessageFlagChanged(IMessage message, int flagType, int flagValue, String attachedData);
}
