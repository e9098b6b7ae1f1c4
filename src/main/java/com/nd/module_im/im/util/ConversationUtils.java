package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.IMGlobalVariable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * A conversation's settings in the IM pages: whether it is stuck on top of the list (the time that it was stuck,
 * kept on the device; 0 when it is not) and whether it is on do-not-disturb; whether it is a group's.
 */
public final class ConversationUtils {
    private static final String TOP_TIMES = "im_conversation_top_time";

    private ConversationUtils() {
    }

    private static SharedPreferences topTimes() {
        return IMGlobalVariable.getContext().getSharedPreferences(TOP_TIMES, Context.MODE_PRIVATE);
    }

    public static long getTopTime(IConversation conversation) {
        return topTimes().getLong(conversation.getConversationId(), 0);
    }

    /** Sticks the conversation on top (now) or takes it down. */
    public static void switchTopTime(IConversation conversation, boolean top) {
        SharedPreferences.Editor editor = topTimes().edit();
        if (top) {
            editor.putLong(conversation.getConversationId(), System.currentTimeMillis());
        } else {
            editor.remove(conversation.getConversationId());
        }
        editor.apply();
    }

    public static boolean isNoDisturb(String conversationId) {
        return NoDisturbManager.INSTANCE.isNoDisturb(conversationId);
    }

    /** Whether the conversation is a group's. */
    public static boolean isGroupConversation(IConversation conversation) {
        return conversation != null && conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue();
    }

    /** Whether the conversation of that id is a big group's. */
    public static boolean isBigGroupConversation(String conversationId) {
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        return conversation != null && conversation.getEntityGroupTypeValue() == EntityGroupType.BIG_CONV.getValue();
    }
}
