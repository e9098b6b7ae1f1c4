package com.nd.brametra.common.sdk.rxbus;

import com.nd.brametra.library.rxbus.Events;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * The app's event bus: an event is sent with a code, or a name, and its content, to whoever listens now. A subscriber
 * registered for a name (init().setEvent(name)...create(owner)) gets, on the main thread, what is sent under that
 * name; its subscriptions are released together when its owner goes.
 */
public final class CloudRxBus {

    private static final CloudRxBus INSTANCE = new CloudRxBus();
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());
    private final HashMap<Object, CompositeSubscription> mSubscriptions = new HashMap<>();

    private CloudRxBus() {
    }

    public static CloudRxBus getInstance() {
        return INSTANCE;
    }

    public void send(int code, Object content) {
        Events<Object> events = Events.setContent(content);
        events.code = code;
        mBus.onNext(events);
    }

    /** An event by name. */
    public void send(String name, Object content) {
        CloudEvents<Object> events = new CloudEvents<>();
        events.code = name;
        events.content = content;
        mBus.onNext(events);
    }

    /** The events with codes. */
    public Observable<Events<?>> toObservable() {
        return mBus.ofType(Events.class).map(e -> (Events<?>) e);
    }

    /** The events with names. */
    public Observable<CloudEvents<?>> toNamedObservable() {
        return mBus.ofType(CloudEvents.class).map(e -> (CloudEvents<?>) e);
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
            Subscription subscription = getInstance().toNamedObservable()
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
