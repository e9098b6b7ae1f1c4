package com.nd.sdp.android.proxylayer.eventProxy;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * Hands the IM SDK's events to AppFactory's event bus.
 */
public final class EventProxy {

    private EventProxy() {
    }

    /** Opens the page of the address through AppFactory. */
    public static void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }

    public static MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        return AppFactory.instance().triggerEventSync(context, eventName, param);
    }

    /**
     * Sends the event with the map's entries as its parameters, without waiting for the handlers.
     */
    public static void sendEvent(Context context, String eventName, Map<String, ?> params) {
        MapScriptable<String, Object> map = new MapScriptable<>();
        if (params != null) {
            map.putAll(params);
        }
        AppFactory.instance().triggerEvent(context, eventName, map);
    }
}
