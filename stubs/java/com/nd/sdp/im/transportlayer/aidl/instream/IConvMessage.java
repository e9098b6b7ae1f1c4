// Stand-in for the IM transport SDK's message interface (com.nd.sdp.im.transportlayer), which no registry serves: a
// message of a conversation, as the transport hands it on with the conversations that the user subscribed to.
package com.nd.sdp.im.transportlayer.aidl.instream;

public interface IConvMessage {
    String getSendUid();

    long getConvMsgID();

    long getMsgTime();

    String getContent();

    boolean isRecall();

    int getPlatformType();

    int getQosFlag();

    int getFlag();

    String getAttrs();
}
