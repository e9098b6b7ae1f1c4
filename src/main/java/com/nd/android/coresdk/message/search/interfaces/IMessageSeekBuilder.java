package com.nd.android.coresdk.message.search.interfaces;

import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;
import com.nd.sdp.android.proxylayer.ProxyException;
import rx.Observable;
import rx.Subscriber;

public interface IMessageSeekBuilder {
    Observable<ISoughtResult> search(final String key);

    IMessageSeekBuilder before(long time);

    IMessageSeekBuilder filter(IMessageSoughtFilter filter);

    IMessageSeekBuilder fromServer();

    IMessageSeekBuilder inConversation(String conversationId);

    IMessageSeekBuilder limit(int limit);

    IMessageSeekBuilder offset(long offset);
}
