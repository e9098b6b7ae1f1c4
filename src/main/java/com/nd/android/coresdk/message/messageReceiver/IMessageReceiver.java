package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Takes the received messages of one kind of conversation that it accepts.
 */
public interface IMessageReceiver {
    int getConversationType();

    boolean isValid(IMMessage message);

    void onReceiveMessage(IMMessage message);
}
