// Stand-in for the maker's chat-room SDK (com.nd.android.im.chatroom_sdk), which no registry serves, nor its chat-room
// server: a chat room's conversation in the IM core, which keeps its messages like any other, and its members' notice.
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;

public class IMConversationImpl_ChatRoom extends IMConversationImpl {
    /** A chat room's notice that its members changed: how many are in it now. */
    public interface IMemberNotify {
        int getRoomMemberCount();
    }

    public IMConversationImpl_ChatRoom(ConversationBean bean) {
        super(bean);
    }
}
