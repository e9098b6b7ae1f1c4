// Stand-in for the maker's commons event bus (com.nd.hy.android.commons.bus): delivers named events to the receivers
// registered for them, on the main thread. An annotated method takes the event's name and data, its data, or nothing; a
// single String parameter takes the name where the event carries no text.
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final Map<String, List<EventReceiver>> sReceivers = new LinkedHashMap<>();
    private static final Map<Object, List<EventReceiver>> sAnnotated = new IdentityHashMap<>();
    /** The last sticky event of each name: a receiver that registers later gets it at once. */
    private static final Map<String, Object> sSticky = new LinkedHashMap<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public static synchronized void registerReceiver(EventReceiver receiver, String... eventNames) {
        for (String name : eventNames) {
            List<EventReceiver> list = sReceivers.get(name);
            if (list == null) {
                list = new ArrayList<>();
                sReceivers.put(name, list);
            }
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
            if (sSticky.containsKey(name)) {
                receiver.onEvent(name, sSticky.get(name));
            }
        }
    }

    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : sReceivers.values()) {
            list.remove(receiver);
        }
    }

    /** Registers each method of the object marked with {@link ReceiveEvents}. */
    public static synchronized void registerAnnotatedReceiver(final Object host) {
        if (host == null || sAnnotated.containsKey(host)) {
            return;
        }
        List<EventReceiver> receivers = new ArrayList<>();
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                if (ann == null) {
                    continue;
                }
                method.setAccessible(true);
                EventReceiver<Object> receiver = new EventReceiver<Object>() {
                    @Override
                    public void onEvent(String eventName, Object data) {
                        try {
                            if (method.getParameterTypes().length == 2) {
                                method.invoke(host, eventName, data);
                            } else if (method.getParameterTypes().length == 1) {
                                // a String parameter of an event that carries no text is its name
                                boolean name = method.getParameterTypes()[0] == String.class && !(data instanceof String);
                                method.invoke(host, name ? eventName : data);
                            } else {
                                method.invoke(host);
                            }
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw new RuntimeException(e.getCause());
                        }
                    }
                };
                receivers.add(receiver);
                registerReceiver(receiver, ann.name());
            }
        }
        sAnnotated.put(host, receivers);
    }

    public static synchronized void unregisterAnnotatedReceiver(Object host) {
        List<EventReceiver> receivers = sAnnotated.remove(host);
        if (receivers != null) {
            for (EventReceiver receiver : receivers) {
                unregisterReceiver(receiver);
            }
        }
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(final String eventName, final Object data) {
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                List<EventReceiver> list;
                synchronized (EventBus.class) {
                    List<EventReceiver> registered = sReceivers.get(eventName);
                    list = registered == null ? new ArrayList<EventReceiver>() : new ArrayList<>(registered);
                }
                for (EventReceiver receiver : list) {
                    receiver.onEvent(eventName, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            sHandler.post(deliver);
        }
    }

    public static void postEventSticky(String eventName) {
        postEventSticky(eventName, null);
    }

    public static void postEventSticky(String eventName, Object data) {
        synchronized (EventBus.class) {
            sSticky.put(eventName, data);
        }
        postEvent(eventName, data);
    }

    public static synchronized void clearStickyEvents(String eventName) {
        sSticky.remove(eventName);
    }
}
