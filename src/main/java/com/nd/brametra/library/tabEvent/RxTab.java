/*
 * Process-wide event bus for tab updates. update pushes an Events with empty content into a
 * serialized PublishSubject, and every current subscriber receives it. Subscribers are built
 * through init()'s builder, whose create subscribes and files the Subscription under a key for the
 * listener object; unSubscribe with that same object cancels all of its subscriptions at once and
 * drops the key. A PublishSubject replays nothing, so a subscriber only sees updates posted after
 * it subscribed.
 */
package com.nd.brametra.library.tabEvent;

import com.nd.brametra.library.rxbus.Events;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

public class RxTab {
    private static volatile RxTab mInstance;
    /**
     * Wrapping in SerializedSubject lets onNext be called from several threads while subscribers
     * still receive events one at a time.
     */
    private SerializedSubject mSubject = new SerializedSubject(PublishSubject.create());

    private RxTab() {}

    public static RxTab getInstance() {
        if (mInstance == null) {
            synchronized (RxTab.class) {
                if (mInstance == null) {
                    mInstance = new RxTab();
                }
            }
        }
        return mInstance;
    }

    public void update() {
        // The payload carries nothing; listeners only learn that an update happened.
        mSubject.onNext(Events.setContent(""));
    }

    public Observable<Events<?>> toObserverable() {
        return mSubject;
    }

    //=====================订阅事件并释放相关联的事件源==============================//

    /**
     * 事件与订阅者绑定
     */
    public static TabSubscriberBuilder init() {
        return new TabSubscriberBuilder();
    }


    /**
     * Created on the first addSubscription; maps each listener key to its CompositeSubscription.
     */
    private HashMap<String, CompositeSubscription> mSubscriptionMap;


    public void addSubscription(Object obj, Subscription subscription) {
        if (mSubscriptionMap == null) {
            mSubscriptionMap = new HashMap<>();
        }
        // The key is the class name plus the identity hash, so each instance has its own
        // CompositeSubscription.
        String key = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
        // A further subscription for the same instance joins its existing CompositeSubscription.
        if (mSubscriptionMap.get(key) != null) {
            mSubscriptionMap.get(key).add(subscription);
        } else {
            CompositeSubscription subscriptions = new CompositeSubscription();
            subscriptions.add(subscription);
            mSubscriptionMap.put(key, subscriptions);
        }

    }

    /**
     * Must be given the same object that was passed to create, since the key is derived from its
     * identity.
     */
    public void unSubscribe(Object obj) {
        if (mSubscriptionMap == null) {
            return;
        }
        String key = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
        // An object that never subscribed is ignored.
        if (!mSubscriptionMap.containsKey(key)) {
            return;
        }

        if (mSubscriptionMap.get(key) != null) {
            mSubscriptionMap.get(key).unsubscribe();
        }

        // Dropping the key matters because an RxJava CompositeSubscription that has been
        // unsubscribed immediately unsubscribes anything added later; a new subscription for this
        // object gets a fresh composite.
        mSubscriptionMap.remove(key);
    }


    public static class TabSubscriberBuilder {
        /**
         * onNext must be set before create, as RxJava's subscribe rejects a null onNext.
         */
        private Action1 onNext;
        private Action1<Throwable> onError;

        public TabSubscriberBuilder onNext(Action1 onNext) {
            this.onNext = onNext;
            return this;
        }

        public TabSubscriberBuilder onError(Action1<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        /**
         * 将订阅事件和订阅者绑定，订阅者结束生命周期时自动取消订阅事件。
         *
         * @param listener 订阅者
         */
        public void create(Object listener) {
            // Unlike _create, which leaves the returned Subscription to the caller, this ties it
            // to the listener for unSubscribe.
            Subscription subscription = _create();
            RxTab.getInstance().addSubscription(listener, subscription);
        }

        public Subscription _create() {
            return RxTab.getInstance().
                  toObserverable().subscribe(onNext, onError != null ? onError :
                        new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        }

    }
}
