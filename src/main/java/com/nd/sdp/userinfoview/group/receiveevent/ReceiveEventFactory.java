/*
 * Holds the event handlers for the user-info component in a process-wide singleton, keyed by each
 * handler's method name, and registers them with AppFactory under the component id. The built-in
 * ReceiveEvent_UpdateUserData is added on construction. registerDefaultEvent stores the component
 * id that registerEvent and unregisterEvent reuse, so before it runs they pass null.
 * onReceiveEvent then dispatches a name to the matching handler.
 */
package com.nd.sdp.userinfoview.group.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.userinfoview.group.receiveevent.impl.ReceiveEvent_UpdateUserData;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReceiveEventFactory {
    private static volatile ReceiveEventFactory sInstance;

    /**
     * Keyed by getMethodName(), not getEventName(); a ConcurrentHashMap allows registration and
     * dispatch from different threads.
     */
    private Map<String, IReceiveEvent> mReceiveEvents = new ConcurrentHashMap<>();
    private String mComponentId;

    /**
     * Double-checked locking; the volatile field makes another thread see a fully constructed
     * instance.
     */
    public static ReceiveEventFactory getInstance() {
        if (sInstance == null) {
            synchronized (ReceiveEventFactory.class) {
                if (sInstance == null) {
                    sInstance = new ReceiveEventFactory();
                }
            }
        }
        return sInstance;
    }

    private ReceiveEventFactory() {
        initEvent();
    }

    private void initEvent() {
        addReceiveEvent(new ReceiveEvent_UpdateUserData());
    }

    public void registerDefaultEvent(Context context, String componentId) {
        mComponentId = componentId;
        Iterator<Map.Entry<String, IReceiveEvent>> iterator = mReceiveEvents.entrySet().iterator();
        while (iterator.hasNext()) {
            try {
                IReceiveEvent event = iterator.next().getValue();
                // Handlers with an empty event name stay in the map for dispatch but are not
                // registered with AppFactory; an exception from one handler is printed and the
                // loop moves on to the next.
                if (!TextUtils.isEmpty(event.getEventName())) {
                    AppFactory.instance().registerEvent(context, event.getEventName(), componentId, event.getMethodName(), event.isSyn());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void registerEvent(Context context, IReceiveEvent event) {
        if (context == null || event == null) {
            return;
        }
        // A handler whose method name is already present is ignored, so the first one added under
        // a name wins and no second AppFactory registration is made.
        if (!addReceiveEvent(event)) {
            return;
        }
        if (TextUtils.isEmpty(event.getEventName())) {
            return;
        }
        AppFactory.instance().registerEvent(context, event.getEventName(), mComponentId, event.getMethodName(), event.isSyn());
    }

    public void unregisterEvent(Context context, IReceiveEvent event) {
        if (context == null || event == null) {
            return;
        }
        // Removed by method name, so whatever handler is stored under that name is dropped, even a
        // different object.
        mReceiveEvents.remove(event.getMethodName());

        AppFactory.instance().getIApfEvent().unRegisterEvent(context, event.getEventName(), mComponentId, event.getMethodName(), event.isSyn());
    }

    private boolean addReceiveEvent(IReceiveEvent event) {
        if (mReceiveEvents.containsKey(event.getMethodName())) {
            return false;
        }
        mReceiveEvents.put(event.getMethodName(), event);
        return true;
    }

    public boolean containsEvent(String eventName) {
        return mReceiveEvents.containsKey(eventName);
    }

    public MapScriptable onReceiveEvent(Context context, String eventName, MapScriptable originData) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            return null;
        }
        if (!mReceiveEvents.containsKey(eventName)) {
            return null;
        }
        return mReceiveEvents.get(eventName).onReceiveEvent(context, originData);
    }
}
