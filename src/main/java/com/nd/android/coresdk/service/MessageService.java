package com.nd.android.coresdk.service;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.IMessageBuilderFactory;

public interface MessageService {
    void ackMessage(IMMessage msg);

    IMessageBuilderFactory getMessageFactory();
}
