package com.nd.android.coresdk.service;

import com.nd.android.coresdk.conversation.interfaces.IIMConversation;

import java.util.List;

/**
 * The user's conversations: made, found by id or by the contact, listed and removed.
 */
public interface ConversationService {
    IIMConversation createConversation(String conversationId, String contactId, int entityType, int... contactEntityPkg);

    List<IIMConversation> getAllRecentConversations();

    IIMConversation getConversation(String conversationId);

    IIMConversation getConversationByUri(String contactId, int entityType);

    boolean removeConversation(String conversationId);
}
