package com.nd.module_im.im.chatImage;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the pictures of a chat (ChatImageListActivity): a person's chat from its top menu, a group's from its
 * settings; the list shows from the picture at the position given (0: the newest).
 */
public final class ChatImageListUtil {
    private ChatImageListUtil() {
    }

    public static void startChatImageListDefault(Context context, String conversationId, int position) {
        start(context, conversationId, position);
    }

    public static void startChatImageListGroup(Context context, String conversationId, int position) {
        start(context, conversationId, position);
    }

    private static void start(Context context, String conversationId, int position) {
        Intent intent = new Intent(context, ChatImageListActivity.class);
        intent.putExtra(ChatImageListActivity.CONVERSATION_ID, conversationId);
        intent.putExtra(ChatImageListActivity.POSITION, position);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
