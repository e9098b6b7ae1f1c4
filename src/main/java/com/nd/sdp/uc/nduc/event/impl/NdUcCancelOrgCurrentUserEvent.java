package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.ComponentContext;
import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The org account is being closed: until its result event, an invalid token is expected and the
 * token-expired page stays hidden.
 */
public class NdUcCancelOrgCurrentUserEvent implements NdUcEvent {

    private static final String EVENT = "uc_cancel_org_current_user";

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        ComponentContext.instance().setStopShowInvalidTokenDialog(true);
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
