package com.nd.android.coresdk.conversation.interfaces;


public interface OnConversationRemovedListener {
}
