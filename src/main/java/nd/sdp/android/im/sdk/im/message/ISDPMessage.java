package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * A message of the IM SDK as its receivers get it: its raw text (a custom message's JSON), its sender, its id and its conversation,
 * where a sent one stands and the extra values that the transport gave it (such as the reason of a refusal).
 */
public interface ISDPMessage {
    String getRawMessage();

    String getSender();

    long getMsgId();

    MessageStatus getStatus();

    String getExtraValue(String key);

    String getConversationId();
}
