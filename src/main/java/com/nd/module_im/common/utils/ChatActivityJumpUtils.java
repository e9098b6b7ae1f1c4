package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.module_im.im.activity.ChatActivity;

/**
 * Tells the conversation list (on a pad, which marks the conversation that its chat pane shows) that a chat closed.
 */
public final class ChatActivityJumpUtils {
    private ChatActivityJumpUtils() {
    }

    public static void sendClosedChatBroadcast(Context context, String conversationId) {
        Intent intent = new Intent(ChatActivity.BD_CHAT_ACTION_);
        intent.putExtra(ChatActivity.BD_CHAT_STATUS, ChatActivity.BD_CHAT_CLOSED);
        intent.putExtra(ChatActivity.BD_CHAT_CID, conversationId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
