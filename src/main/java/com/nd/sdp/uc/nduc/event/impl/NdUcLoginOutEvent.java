package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Another component asks to sign the user out: the component's logout page does it.
 */
public class NdUcLoginOutEvent implements NdUcEvent {

    private static final String EVENT = "uc_login_out";

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.nduccomponent/logout");
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
