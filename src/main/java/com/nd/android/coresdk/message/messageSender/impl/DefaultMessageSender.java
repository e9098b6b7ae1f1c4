package com.nd.android.coresdk.message.messageSender.impl;

import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.imcore.IMCore;

import java.io.Serializable;

/**
 * Hands the message to the transport; its result comes back through the send listener.
 */
public class DefaultMessageSender implements IMessageSender, Serializable {

    @Override
    public void sendMessage(IMMessage message, IMConversationImpl conversation) {
        IMCore.instance.getMessageService().sendMessage(message);
    }
}
