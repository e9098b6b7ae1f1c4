package com.nd.brametra.common.sdk.rxbus;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Events by name within the app: a subscriber registered for a name gets, on the main thread, what is sent under
 * that name; its subscriptions are released together when its owner goes.
 */
public class CloudRxBus {
    private static volatile CloudRxBus mInstance;
    private final SerializedSubject<CloudEvents<?>, CloudEvents<?>> mSubject = new SerializedSubject<>(PublishSubject.<CloudEvents<?>>create());
    private final HashMap<Object, CompositeSubscription> mSubscriptions = new HashMap<>();

    public static CloudRxBus getInstance() {
        if (mInstance == null) {
            synchronized (CloudRxBus.class) {
                if (mInstance == null) {
                    mInstance = new CloudRxBus();
                }
            }
        }
        return mInstance;
    }

    public void send(String code, Object content) {
        CloudEvents<Object> event = new CloudEvents<>();
        event.code = code;
        event.content = content;
        mSubject.onNext(event);
    }

    public Observable<CloudEvents<?>> toObservable() {
        return mSubject;
    }

    public synchronized void addSubscription(Object owner, Subscription subscription) {
        CompositeSubscription subscriptions = mSubscriptions.get(owner);
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
            mSubscriptions.put(owner, subscriptions);
        }
        subscriptions.add(subscription);
    }

    public synchronized void unSubscribe(Object owner) {
        CompositeSubscription subscriptions = mSubscriptions.remove(owner);
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    public static SubscriberBuilder init() {
        return new SubscriberBuilder();
    }

    public static class SubscriberBuilder {
        private String event;
        private Action1<CloudEvents<?>> onNext;

        public SubscriberBuilder setEvent(String event) {
            this.event = event;
            return this;
        }

        public SubscriberBuilder onNext(Action1<CloudEvents<?>> onNext) {
            this.onNext = onNext;
            return this;
        }

        public void create(Object owner) {
            Subscription subscription = getInstance().toObservable()
                    .filter(new Func1<CloudEvents<?>, Boolean>() {
                        @Override
                        public Boolean call(CloudEvents<?> events) {
                            return event != null && event.equals(events.code);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onNext, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
            getInstance().addSubscription(owner, subscription);
        }
    }
}
