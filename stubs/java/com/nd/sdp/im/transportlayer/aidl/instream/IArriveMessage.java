// Stand-in for the IM transport SDK's message interface (com.nd.sdp.im.transportlayer), which no registry serves: a
// message that arrived at the user's inbox, as the transport hands it on.
package com.nd.sdp.im.transportlayer.aidl.instream;

public interface IArriveMessage {
    String getSenderUri();

    String getContent();

    long getMsgId();

    long getTime();

    long getInboxMsgId();

    String getConversationId();

    boolean isRead();

    int getConvType();

    boolean isNeedAck();

    boolean isListen();

    boolean isRecall();

    int getPlatformType();

    long getOwnerUid();

    long getMsgSeq();

    int getFlag();

    String getAttrs();

    int getQosFlag();
}
