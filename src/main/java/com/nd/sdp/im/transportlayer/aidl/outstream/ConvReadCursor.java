package com.nd.sdp.im.transportlayer.aidl.outstream;

/**
 * How far a conversation is read: the id of its last read message.
 */
public class ConvReadCursor {
    public String conversationId;
    public long lastReadMsgId;

    public ConvReadCursor(String conversationId, long lastReadMsgId) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
    }
}
