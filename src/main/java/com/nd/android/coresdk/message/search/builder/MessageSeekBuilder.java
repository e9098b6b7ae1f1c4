/*
 * A public builder for message searches that wraps a BaseSearchRequester. The setters forward to
 * the current requester, while fromServer and inConversation replace it with the requester those
 * calls return; the copy constructor carries over the earlier settings. search defers the work:
 * doSearch runs on each subscription to the returned Observable, emitting one result and
 * completing, or emitting an error on ProxyException.
 */
package com.nd.android.coresdk.message.search.builder;

import com.nd.android.coresdk.message.search.filter.IMessageSoughtFilter;
import com.nd.android.coresdk.message.search.interfaces.IMessageSeekBuilder;
import com.nd.android.coresdk.message.search.interfaces.ISoughtResult;
import com.nd.sdp.android.proxylayer.ProxyException;

import rx.Observable;
import rx.Subscriber;

public class MessageSeekBuilder implements IMessageSeekBuilder {
    private BaseSearchRequester requester = new BaseSearchRequester();

    @Override
    public Observable<ISoughtResult> search(final String key) {
        // Nothing runs until subscription. The requester field is read at that moment, so builder
        // calls made after search but before subscribing still change what is searched.
        Observable<ISoughtResult> observable = Observable.create(new Observable.OnSubscribe<ISoughtResult>() {

            @Override
            public void call(Subscriber<? super ISoughtResult> subscriber) {

                try {
                    subscriber.onNext(requester.doSearch(key));
                    subscriber.onCompleted();
                } catch (ProxyException e) {
                    e.printStackTrace();
                    subscriber.onError(e);

                }
            }
        });

        return observable;
    }

    @Override
    public IMessageSeekBuilder before(long time) {
        requester.before(time);
        return this;
    }

    @Override
    public IMessageSeekBuilder filter(IMessageSoughtFilter filter) {
        requester.filter(filter);
        return this;
    }

    @Override
    public IMessageSeekBuilder fromServer() {
        // Settings applied after this call go to the new requester.
        this.requester = this.requester.fromServer();
        return this;
    }


    @Override
    public IMessageSeekBuilder inConversation(String conversationId) {
        this.requester = this.requester.inConversation(conversationId);
        return this;
    }


    @Override
    public IMessageSeekBuilder limit(int limit) {
        requester.limit(limit);
        return this;
    }

    @Override
    public IMessageSeekBuilder offset(long offset) {
        requester.offset(offset);
        return this;
    }
}
