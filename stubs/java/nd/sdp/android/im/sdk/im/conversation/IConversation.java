// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: a conversation, into which the
// app sends the IM SDK's messages.
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IConversation {
    String getConversationId();

    String getChatterURI();

    /** The conversation's kind, an EntityGroupType value. */
    int getEntityGroupTypeValue();

    void sendMessage(ISDPMessage message);

    /** The kind of entity that the user chats with (a person, or the file assistant). */
    default MessageEntity getChatterEntity() {
        return MessageEntity.getType(getChatterURI(), false);
    }

    /** Deletes the conversation's messages, which the IM core keeps under its id (none kept: nothing to delete). */
    default boolean deleteAllMessages() {
        IIMConversation core = CoreSdkImpl.getConversationService().getConversation(getConversationId());
        return core == null || core.deleteAllMessages();
    }
}
