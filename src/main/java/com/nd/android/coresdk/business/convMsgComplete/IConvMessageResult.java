package com.nd.android.coresdk.business.convMsgComplete;

import com.nd.android.coresdk.message.interfaces.IMessage;

import java.util.List;

/**
 * A conversation's messages completed from the server: the messages, the least message id reached, and whether the
 * beginning of the conversation is reached.
 */
public interface IConvMessageResult {
    List<IMessage> getMessages();

    long getMinMsgId();

    boolean isFinished();
}
