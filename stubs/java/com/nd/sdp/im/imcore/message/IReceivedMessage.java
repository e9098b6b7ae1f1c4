// Stand-in for the IM transport SDK (com.nd.sdp.im.imcore): a message that the transport received for the app.
package com.nd.sdp.im.imcore.message;

public interface IReceivedMessage {
    /** The uid of the user whose connection received it. */
    long getOwnerUid();

    String getSendContent();

    String getSender();

    long getMsgId();

    long getTime();

    long getInboxMsgId();

    String getConversationId();

    boolean isRead();

    int getConversationType();

    int getFlag();

    String getAttrs();

    boolean isRecall();

    /** The platform that the sender sent it from. */
    int getPlatformType();

    long getMsgSeq();

    /** Whether the receiver only listens (a message of a conversation that the receiver watches). */
    boolean isListen();

    int getQosFlag();
}
