package com.nd.android.coresdk.business;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

/**
 * A business service of one conversation.
 */
public abstract class AbstractConversationBusiness implements IBusiness {

    protected final IIMConversation mConversation;

    protected AbstractConversationBusiness(IIMConversation conversation) {
        mConversation = conversation;
    }

    public String getConversationId() {
        return mConversation.getConversationId();
    }
}
