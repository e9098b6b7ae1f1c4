// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: a conversation.
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversation {
    String getConversationId();

    String getChatterURI();
}
