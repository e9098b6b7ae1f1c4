package nd.sdp.android.im.sdk.im.message;

/**
 * a box message of a conversation (a message that holds others).
 */
public interface IBoxMessage extends ISDPMessage {
}
