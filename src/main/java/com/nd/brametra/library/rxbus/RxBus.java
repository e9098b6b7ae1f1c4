package com.nd.brametra.library.rxbus;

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
 * The library's events by number within the app: a subscriber registered for a code gets, on the main thread, what is sent under
 * that code; its subscriptions are released together when its owner goes.
 */
public class RxBus {
    private static volatile RxBus mInstance;
    private final SerializedSubject<Events<?>, Events<?>> mSubject = new SerializedSubject<>(PublishSubject.<Events<?>>create());
    private final HashMap<Object, CompositeSubscription> mSubscriptions = new HashMap<>();

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void send(int code, Object content) {
        Events<Object> event = new Events<>();
        event.code = code;
        event.content = content;
        mSubject.onNext(event);
    }

    public Observable<Events<?>> toObservable() {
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
        private int event;
        private Action1<Events<?>> onNext;

        public SubscriberBuilder setEvent(int event) {
            this.event = event;
            return this;
        }

        public SubscriberBuilder onNext(Action1<Events<?>> onNext) {
            this.onNext = onNext;
            return this;
        }

        public void create(Object owner) {
            Subscription subscription = getInstance().toObservable()
                    .filter(new Func1<Events<?>, Boolean>() {
                        @Override
                        public Boolean call(Events<?> events) {
                            return events.code == event;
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
