package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Reloads the org user's info from the server, as NdUcRefreshPersonAccountInfoEvent does for the
 * person account.
 */
public class NdUcRefreshOrgAccountInfoEvent implements NdUcEvent {

    private static final String EVENT = "uc_refresh_org_account_info";

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        return NdUcRefreshPersonAccountInfoEvent.refresh(context, "org");
    }

    @Override
    public String event() {
        return EVENT;
    }
}
