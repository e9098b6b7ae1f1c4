package com.nd.android.coresdk.message.search.interfaces;

import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;
import rx.Observable;

public interface IMessageSeekBuilder {
    Observable<ISoughtResult> search(final String key);

    IMessageSeekBuilder before(long time);

    IMessageSeekBuilder filter(IMessageSoughtFilter filter);

    IMessageSeekBuilder fromServer();

    IMessageSeekBuilder inConversation(String conversationId);

    IMessageSeekBuilder limit(int limit);

    IMessageSeekBuilder offset(long offset);
}
