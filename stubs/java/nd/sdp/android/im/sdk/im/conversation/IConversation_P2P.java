// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves: a conversation with a person, and
// the id that the IM server knows it by (which its history takes).
package nd.sdp.android.im.sdk.im.conversation;

public interface IConversation_P2P extends IConversation {
    String getServerConversationId();
}
