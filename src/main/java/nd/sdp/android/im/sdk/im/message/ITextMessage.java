package nd.sdp.android.im.sdk.im.message;

/**
 * a text message of a conversation.
 */
public interface ITextMessage extends ISDPMessage {
}
