// Stand-in for the maker's chat-room SDK (com.nd.android.im.chatroom_sdk): makes the IM core's conversation of a
// chat room (conversation type CHATROOM).
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ChatRoomConversationCreator implements IConversationCreator {
    @Override
    public int getConversationType() {
        return EntityGroupType.CHATROOM.getValue();
    }

    @Override
    public IMConversationImpl createConversation(ConversationBean conversationBean) {
        return conversationBean == null ? null : new IMConversationImpl_ChatRoom(conversationBean);
    }
}
