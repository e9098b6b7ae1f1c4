package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

public interface IConversationCreator {
    int getConversationType();

    IMConversationImpl createConversation(ConversationBean conversationBean);
}
