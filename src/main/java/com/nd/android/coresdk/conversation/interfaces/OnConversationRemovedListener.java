package com.nd.android.coresdk.conversation.interfaces;

/**
 * Told when a conversation is taken out of the list (by its local id).
 */
public interface OnConversationRemovedListener {
    void remove(String localConversationId);
}
