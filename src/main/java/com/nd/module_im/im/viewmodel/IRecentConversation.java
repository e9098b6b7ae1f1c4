package com.nd.module_im.im.viewmodel;

import android.content.Context;

import rx.Observable;

/**
 * A row of the conversation list: the conversation's partner, its last message and time, its unread count, and
 * what a tap opens.
 */
public interface IRecentConversation {
    String getConversationId();

    /** The row's kind: 1 a personal user-info row, else a conversation row. */
    int getItemType();

    Observable<CharSequence> getTitle();

    CharSequence getContent();

    long getTime();

    Observable<Integer> getUnreadCount();

    void onClick(Context context);

    /** Removes the conversation with its messages (a long press's Delete). */
    void delete();
}
