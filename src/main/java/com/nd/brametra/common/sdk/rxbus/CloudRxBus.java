package com.nd.brametra.common.sdk.rxbus;

import com.nd.brametra.library.rxbus.Events;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's event bus: an event is sent with a code, or a name, and its content, to whoever listens now.
 */
public final class CloudRxBus {

    private static final CloudRxBus INSTANCE = new CloudRxBus();
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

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

    /** An event by name: its content is the pair of the name and the content. */
    public void send(String name, Object content) {
        mBus.onNext(new Object[]{name, content});
    }

    /** The events with codes. */
    public Observable<Events<?>> toObservable() {
        return mBus.ofType(Events.class).map(e -> (Events<?>) e);
    }
}
