package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The main tab page has opened: the commands queued for after login run once per login
 * (logOutEvent sets isFirst again).
 */
public class NdUcSendOpenTabActivityEvent implements NdUcEvent {

    private static final String EVENT = "event_send_open_tab_activity";

    public static boolean isFirst = true;

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        if (isFirst) {
            isFirst = false;
            UcComponentUtils.doLoginSuccessCommands(context);
        }
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
