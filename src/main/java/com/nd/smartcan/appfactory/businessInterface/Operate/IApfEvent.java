package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Events between components: a component registers a method of its own under an event name, and triggering the
 * event calls every registered method with the parameters.
 */
public interface IApfEvent {
    void registerEvent(Context context, String eventName, String componentId, String methodName, boolean isSync);

    /** Registers a handler as a sync one, as a registration that names no kind is. */
    default void registerEvent(Context context, String eventName, String componentId, String methodName) {
        registerEvent(context, eventName, componentId, methodName, true);
    }

    /** Takes back what registerEvent registered with the same event, component and method. */
    void unRegisterEvent(Context context, String eventName, String componentId, String methodName, boolean isSync);

    void triggerEvent(Context context, String eventName, MapScriptable param);

    /** Whether a handler answers the event: the config names one or a component registered one. */
    boolean eventHasRegister(String eventName);

    MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param);

    void triggerEventAsync(Context context, String eventName, MapScriptable param);

    /** The event handler kept under the name, or null. */
    IEventHandler getEventHandler(String name);

    void addEventHandler(String name, IEventHandler handler);
}
