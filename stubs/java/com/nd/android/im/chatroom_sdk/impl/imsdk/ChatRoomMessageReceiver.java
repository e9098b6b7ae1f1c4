// Stand-in for the maker's chat-room SDK (com.nd.android.im.chatroom_sdk): takes the IM core's messages of chat rooms
// into the chat room's conversation, where the IM core has one.
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ChatRoomMessageReceiver extends AbstractMessageReceiver {
    @Override
    public int getConversationType() {
        return EntityGroupType.CHATROOM.getValue();
    }

    @Override
    public boolean isValid(IMMessage message) {
        return message.getConversationType() == getConversationType();
    }

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        return Instance.get(ConversationManager.class).getConversation(message.getConversationId());
    }
}
