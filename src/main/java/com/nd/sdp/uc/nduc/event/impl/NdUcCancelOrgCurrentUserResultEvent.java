package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.ComponentContext;
import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The org account closing has ended: the token-expired page may show again and, when the account
 * was closed ("result" true), the user is signed out.
 */
public class NdUcCancelOrgCurrentUserResultEvent implements NdUcEvent {

    private static final String EVENT = "uc_cancel_org_current_user_result";

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        ComponentContext.instance().setStopShowInvalidTokenDialog(false);
        if (data != null && Boolean.parseBoolean(String.valueOf(data.get("result")))) {
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.nduccomponent/logout");
        }
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
