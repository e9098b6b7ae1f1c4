package com.nd.android.coresdk.message.search.builder;

/**
 * A search of messages, narrowed step by step: in a conversation, before a time, through a filter, a page of it,
 * on the server.
 */
public interface ISearch<T, F> {
    T before(long time);

    T filter(F filter);

    T fromServer();

    T inConversation(String conversationId);

    T limit(int limit);

    T offset(long offset);
}
