// Stand-in for the IM transport SDK (com.nd.sdp.im.imcore): a message that the app hands the transport to send.
package com.nd.sdp.im.imcore.message;

import java.util.List;

public interface ISendMessage {
    String getLocalMsgID();

    String getConversationId();

    int getConversationType();

    /** The whole message as sent: content type, headers and body. */
    String getSendContent();

    List<String> getPrivateReceivers();

    long getMsgSeq();

    long getMsgId();

    long getTime();

    int getResend();

    int getFlag();

    @Deprecated
    int getSeq();

    @Deprecated
    int getQosFlag();

    boolean isNeedFeedback();

    /** Gives the message an extra value (the transport's reason of a refused send), kept in the database or not. */
    void addExtValue(String key, String value, boolean saveToDb);
}
