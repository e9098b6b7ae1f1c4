package com.nd.android.coresdk.message.interfaces;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.config.MessageConfig;
import com.nd.android.coresdk.message.ext.MessageExt;

/**
 * A chat message: its body, sender, conversation, ids, time, status and extensions.
 */
public interface IMessage extends Comparable<IMessage> {
    IMessageBody getBody();

    MessageConfig getConfig();

    void setConfig(MessageConfig config);

    int getStatus();

    long getMsgId();

    String getContentType();

    String getLocalMsgID();

    long getTime();

    String getSender();

    void addExt(MessageExt ext);

    void setExtraMsg(String key, String value);

    String getExtValue(String key);

    String getPushContent();

    int getFlag();

    boolean isRead();

    String getAttrs();

    long getInboxMsgId();

    int getResend();

    void setResendAndSave(int resend);

    String getConversationId();

    long getMsgSeq();

    void setReplaceContent(String content);

    java.util.List<String> getPrivateReceivers();

    /** Sends the message to these members of the conversation only. */
    void setPrivateReceivers(java.util.List<String> receivers);
}
