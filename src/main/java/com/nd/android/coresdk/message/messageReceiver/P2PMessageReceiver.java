package com.nd.android.coresdk.message.messageReceiver;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.contact.UnknownContactProcessor;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;

/**
 * Receives the messages of person-to-person conversations. A message of a conversation that the user doesn't have
 * yet waits in the unknown-message pool while the conversation's contact is asked for; it is received again then.
 */
public class P2PMessageReceiver extends AbstractMessageReceiver {

    @Override
    public int getConversationType() {
        return 0;
    }

    @Override
    public boolean isValid(IMMessage message) {
        return message.getConversationType() == 0;
    }

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(message.getConversationId());
        if (conversation == null) {
            UnknownMessagePool.getInstance().addMessage(message);
            Instance.get(UnknownContactProcessor.class).doRequest(message.getConversationId());
        }
        return conversation;
    }
}
