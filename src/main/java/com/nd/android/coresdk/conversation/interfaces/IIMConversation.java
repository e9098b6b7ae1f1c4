package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.message.interfaces.IMessage;

/**
 * A conversation of the signed-in user with a contact (a person, a group, an agent): its messages, sent and
 * received, its unread count and its business services.
 */
public interface IIMConversation {
    String getConversationId();

    /** The contact's uri. */
    String getChatterURI();

    int getEntityGroupTypeValue();

    IMessage getConversationLastMessage();

    long getLastMsgTime();

    int getUnreadMessageCount();

    void sendMessage(IMessage message);

    boolean deleteMessage(IMessage message);

    boolean deleteAllMessages();

    /** Marks every message of the conversation read, here and on the server. */
    void markAllMessagesRead();

    /** At most count messages older than the message (the newest without one), the newest first. */
    java.util.List<IMessage> getEarlierMessages(IMessage message, int count);

    <T> T getBusiness(Class<T> clazz);
}
