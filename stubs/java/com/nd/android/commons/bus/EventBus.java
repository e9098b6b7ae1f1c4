// Stand-in for the maker's event-bus SDK (com.nd.android.commons.bus): named events delivered to the receivers
// registered for them, on the main thread. It keeps no sticky events.
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {
    private static final String TAG = "EventBus";
    private static final Map<String, List<EventReceiver>> RECEIVERS = new HashMap<>();
    private static final Map<Object, List<AnnotatedReceiver>> ANNOTATED = new HashMap<>();

    private EventBus() {
    }

    public static synchronized void registerReceiver(EventReceiver receiver, String... eventNames) {
        for (String name : eventNames) {
            List<EventReceiver> list = RECEIVERS.get(name);
            if (list == null) {
                list = new ArrayList<>();
                RECEIVERS.put(name, list);
            }
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    /** Removes the receiver from every event. */
    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : RECEIVERS.values()) {
            list.remove(receiver);
        }
    }

    /** Registers each method of the object (and its superclasses) that carries @ReceiveEvents. */
    public static synchronized void registerAnnotatedReceiver(Object target) {
        if (target == null || ANNOTATED.containsKey(target)) {
            return;
        }
        List<AnnotatedReceiver> receivers = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann != null && method.getParameterTypes().length <= 1) {
                    method.setAccessible(true);
                    AnnotatedReceiver receiver = new AnnotatedReceiver(target, method);
                    receivers.add(receiver);
                    registerReceiver(receiver, ann.name());
                }
            }
        }
        ANNOTATED.put(target, receivers);
    }

    public static synchronized void unregisterAnnotatedReceiver(Object target) {
        List<AnnotatedReceiver> receivers = ANNOTATED.remove(target);
        if (receivers != null) {
            for (AnnotatedReceiver receiver : receivers) {
                unregisterReceiver(receiver);
            }
        }
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    /** Delivers the event to its receivers: at once on the main thread, else posted to it. */
    @SuppressWarnings("unchecked")
    public static void postEvent(final String eventName, final Object data) {
        final List<EventReceiver> targets;
        synchronized (EventBus.class) {
            List<EventReceiver> list = RECEIVERS.get(eventName);
            targets = list == null ? new ArrayList<EventReceiver>() : new ArrayList<>(list);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                for (EventReceiver receiver : targets) {
                    try {
                        receiver.onEvent(eventName, data);
                    } catch (RuntimeException e) {
                        Logger.e(TAG, "receiver of " + eventName + " failed: " + e);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    /** This bus keeps no sticky events, so there is nothing to clear. */
    public static void clearStickyEvents(String eventName) {
    }

    private static final class AnnotatedReceiver implements EventReceiver<Object> {
        private final Object target;
        private final Method method;

        AnnotatedReceiver(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public void onEvent(String eventName, Object data) {
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, data);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
