package com.nd.android.coresdk.message.search.interfaces;

import com.nd.android.coresdk.message.interfaces.IMessage;

import rx.Observable;

/**
 * A message that a search found: its conversation and contact, its time, and the message itself.
 */
public interface ISoughtMessage {
    String getChatterUri();

    String getConversationId();

    int getEntityGroupType();

    long getLastTime();

    boolean isFromServer();

    Observable<IMessage> getMessage();
}
