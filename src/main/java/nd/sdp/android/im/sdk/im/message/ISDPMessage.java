package nd.sdp.android.im.sdk.im.message;

/**
 * A message of the IM SDK as its receivers get it: its raw text (a custom message's JSON), its sender and its id.
 */
public interface ISDPMessage {
    String getRawMessage();

    String getSender();

    long getMsgId();
}
