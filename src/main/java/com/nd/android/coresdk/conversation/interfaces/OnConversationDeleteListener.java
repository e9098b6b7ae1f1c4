package com.nd.android.coresdk.conversation.interfaces;

/**
 * Told when a conversation is deleted, with its local and its server id.
 */
public interface OnConversationDeleteListener {
    void onDelete(String localConversationId, String conversationId);
}
