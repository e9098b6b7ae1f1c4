package nd.sdp.android.im.sdk.im.message;

/**
 * a custom message of a conversation (its raw text is a JSON command, "cmd").
 */
public interface ICustomMessage extends ISDPMessage {
}
