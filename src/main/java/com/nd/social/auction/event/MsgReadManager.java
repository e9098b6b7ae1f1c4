package com.nd.social.auction.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks a read state per event class. Subscribers get notify(eventClass) for unread classes, and
 * notifyAllRead once every posted class they subscribe to has been read.
 */
public class MsgReadManager {
    private Map<Object, List<Class<?>>> mSubscriberEvents;          // 订阅者 订阅 的消息
    private Map<Object, IMsgReadCommand> mSubscriberCommands;       // 订阅者 执行 的命令
    private Map<Object, IMsgReadCallback> mSubscriberCallbacks;     // 订阅者 回调 的方法
    private Map<Class<?>, List<Object>> mEventSubscribers;          // 订阅事件 对应的 订阅者集合
    /**
     * No key means the class was never posted and counts as read. False means posted and unread.
     * True means a command has reported it read.
     */
    private Map<Class<?>, Boolean> mReadFlags;


    private MsgReadManager() {
        mSubscriberEvents = new ConcurrentHashMap<>();
        mSubscriberCommands = new ConcurrentHashMap<>();
        mSubscriberCallbacks = new ConcurrentHashMap<>();
        mEventSubscribers = new ConcurrentHashMap<>();
        mReadFlags = new ConcurrentHashMap<>();
    }



    private static class SingletonHolder {
        public static final MsgReadManager INSTANCE = new MsgReadManager();
    }

    public static MsgReadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void register(Object subscriber, Class<?> event, IMsgReadCallback callback) {
        // ConcurrentHashMap rejects null keys, so a null event is dropped before it reaches the
        // maps.
        if (event == null) {
            return;
        }
        List<Class<?>> events = new ArrayList<>();
        events.add(event);
        register(subscriber, events, callback);
    }

    public void register(Object subscriber, List<Class<?>> events, IMsgReadCallback callback) {
        if (subscriber == null || events == null || callback == null) {
            return;
        }

        // Registering the same subscriber again adds it to each list again, so post then notifies
        // it once per registration.
        for (int i = 0; i < events.size(); i++) {
            Class<?> subscribeEvent = events.get(i);
            if (!mEventSubscribers.containsKey(subscribeEvent)) {
                ArrayList<Object> subscribers = new ArrayList<>();
                mEventSubscribers.put(subscribeEvent, subscribers);
            }
            mEventSubscribers.get(subscribeEvent).add(subscriber);
        }


        // The command is cached per subscriber, so repeated registrations hand the callback the
        // same command object.
        callback.setCommand(getCommand(subscriber));
        // Replaces any event list this subscriber registered before.
        mSubscriberEvents.put(subscriber, events);
        mSubscriberCallbacks.put(subscriber, callback);


        // 如果 同一个订阅者 可以订阅不同类型的多个消息的话
        // 就需要在此 判断每个消息 是否有 订阅者可读的
        checkIsHasUnRead(subscriber);



        // 有的时候， 订阅者 可以被多次注册，
        // 在已被注册时，不能保证一定有读取事件，可能其他订阅者也是此事件的订阅者
        // 所以在这里 也需要判断并通知
        checkAllReadFlags(subscriber);

    }



    /**
     * Removes the subscriber from every event list. Event keys and read flags stay, even when a
     * list becomes empty.
     */
    public void unRegister(final Object subscriber) {
        if (mEventSubscribers != null) {
            Set<Class<?>> events = mEventSubscribers.keySet();
            for (Class<?> event: events) {
                List<Object> subscribers = mEventSubscribers.get(event);
                if (subscribers == null || subscribers.size() == 0) {
                    continue;
                }

                if (subscribers.contains(subscriber)) {
                    // remove(Object) drops only the first occurrence of the subscriber.
                    subscribers.remove(subscriber);
                }
            }
        }

        mSubscriberCallbacks.remove(subscriber);
        mSubscriberCommands.remove(subscriber);
        mSubscriberEvents.remove(subscriber);
    }




    /**
     * A null event throws NullPointerException at getClass.
     */
    public void post(final Object event) {
        Class<?> eventClass = event.getClass();
        // While a class is still unread, further posts of it are ignored. Only a first post, or a
        // post after a read, notifies again.
        if (mReadFlags.containsKey(eventClass)) {
            Boolean result = mReadFlags.get(eventClass);
            if (!result) {
                return;
            }
        }

        // The flag is set before the subscriber check, so a class with no subscribers yet still
        // counts as unread. Later registrants learn of it through checkIsHasUnRead.
        mReadFlags.put(event.getClass(), false);

        if (!mEventSubscribers.containsKey(eventClass)) {
            return;
        }

        List<Object> subscribers = mEventSubscribers.get(eventClass);
        if (subscribers == null) {
            return;
        }

        for (int i = 0; i < subscribers.size(); i++) {
            Object subscriber = subscribers.get(i);
            IMsgReadCallback callback = mSubscriberCallbacks.get(subscriber);
            if (callback == null) {
                continue;
            }

            // Callbacks receive the event class, not the event instance.
            callback.notify(eventClass);
        }
    }



    private IMsgReadCommand getCommand(Object subscriber) {
        if (mSubscriberCommands.containsKey(subscriber)) {
            return mSubscriberCommands.get(subscriber);
        }

        IMsgReadCommand command = new IMsgReadCommand() {
            @Override
            public void onCompletedRead(Class<?> event) {
                // A read by any subscriber marks the class read for everyone. Every subscriber is
                // then rechecked for notifyAllRead.
                mReadFlags.put(event, true);

                checkAllReadFlags();
            }
        };

        mSubscriberCommands.put(subscriber, command);
        return command;
    }


    /**
     * Used at registration to tell a new subscriber about classes that were posted and are still
     * unread.
     */
    private void checkIsHasUnRead(final Object subscriber) {
        List<Class<?>> subscriberEvents = mSubscriberEvents.get(subscriber);
        IMsgReadCallback callback = mSubscriberCallbacks.get(subscriber);

        for (int i = 0; i < subscriberEvents.size(); i++) {
            Class<?> subscriberEvent = subscriberEvents.get(i);
            if (!mReadFlags.containsKey(subscriberEvent)) {
                continue;
            }

            Boolean result = mReadFlags.get(subscriberEvent);
            if (result) {

                continue;
            }

            callback.notify(subscriberEvents.get(i));
        }
    }




    private void checkAllReadFlags() {
        Set<Object> subscribers = mSubscriberEvents.keySet();
        for (Object subscriber: subscribers) {
            checkAllReadFlags(subscriber);
        }
    }


    /**
     * Fires on every passing check, including at registration. A subscriber with nothing unread
     * gets notifyAllRead at once.
     */
    private void checkAllReadFlags(final Object subscriber) {
        if (isAllRead(subscriber)) {
            IMsgReadCallback callback = mSubscriberCallbacks.get(subscriber);
            callback.notifyAllRead();
        }
    }


    /**
     * An unknown subscriber counts as all read. Classes that were never posted are skipped.
     */
    private boolean isAllRead(final Object subscriber) {
        List<Class<?>> subscriberEvents = mSubscriberEvents.get(subscriber);
        if (subscriberEvents == null) {
            return true;
        }

        int size = subscriberEvents.size();
        for (int i = 0; i < size; i++) {

            Class<?> subscriberEvent = subscriberEvents.get(i);
            if (!mReadFlags.containsKey(subscriberEvent)) {
                continue;
            }

            Boolean result = mReadFlags.get(subscriberEvent);
            if (!result) {
                return false;
            }
        }

        return true;
    }


}
