package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A message of a kind that the IM SDK does not know: it keeps the core message and hands on its raw text.
 */
public class UnknownMessageImpl implements ISDPMessage {
    protected final IMMessage message;

    public UnknownMessageImpl(IMMessage message) {
        this.message = message;
    }

    /** The core's message that this one is. */
    public IMMessage getIMMessage() {
        return message;
    }

    @Override
    public String getRawMessage() {
        return message.getRawMessage();
    }

    @Override
    public String getSender() {
        return message.getSender();
    }

    @Override
    public long getMsgId() {
        return message.getMsgId();
    }

    @Override
    public MessageStatus getStatus() {
        return MessageStatus.getByValue(message.getStatus());
    }

    @Override
    public String getExtraValue(String key) {
        return message.getExtValue(key);
    }

    @Override
    public String getConversationId() {
        return message.getConversationId();
    }
}
