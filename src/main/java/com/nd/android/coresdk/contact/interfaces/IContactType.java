package com.nd.android.coresdk.contact.interfaces;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

public interface IContactType {
    IMConversationImpl createConversation(ConversationBean conversationBean);

    boolean isValid(String entityId);

    String getDesc();

    int getType();

    int compareTo(IContactType other);

    int getPriority();
}
