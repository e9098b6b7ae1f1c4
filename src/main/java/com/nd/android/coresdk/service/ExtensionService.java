package com.nd.android.coresdk.service;

import com.nd.android.coresdk.common.ICommonObserver;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.android.coresdk.message.body.interfaces.ICreateThumbCallback;
import com.nd.android.coresdk.message.messageReceiver.IMessageReceiver;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;

public interface ExtensionService {
    void registerCommonObserver(ICommonObserver observer);

    void registerConversationCreator(int type, IConversationCreator creator);

    void registerMessageBodyParser(String msgType, IBodyParser bodyParser);

    void registerMessageReceiver(int conversationType, IMessageReceiver messageReceiver);

    void setCreateThumbCallback(ICreateThumbCallback callback);
}
