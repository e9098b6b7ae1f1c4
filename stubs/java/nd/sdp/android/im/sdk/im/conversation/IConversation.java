// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: a conversation, into which the
// app sends the IM SDK's messages.
package nd.sdp.android.im.sdk.im.conversation;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IConversation {
    String getConversationId();

    String getChatterURI();

    /** The conversation's kind, an EntityGroupType value. */
    int getEntityGroupTypeValue();

    void sendMessage(ISDPMessage message);
}
