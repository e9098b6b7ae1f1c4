package com.nd.android.coresdk.message.messageSender.impl;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Sends a message whose delivery is not reported (a control message): it counts as sent at once, so the next
 * message of the conversation goes.
 */
public class NoNeedFeedBackMessageSender extends DefaultMessageSender {

    @Override
    public void sendMessage(IMMessage message, IMConversationImpl conversation) {
        super.sendMessage(message, conversation);
        message.setStatus(3);
        if (conversation != null) {
            conversation.onMessageSend(message);
        }
    }
}
