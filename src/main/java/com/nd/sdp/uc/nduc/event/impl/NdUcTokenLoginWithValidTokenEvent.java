package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Signs in with a mac token that the caller knows to be valid and, on success, completes the
 * login as the login page does: the login event is sent and the next page opens.
 */
public class NdUcTokenLoginWithValidTokenEvent implements NdUcEvent {

    private static final String EVENT = "uc_token_login_with_valid_token";

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        boolean result = NdUcTokenLoginEvent.tokenLogin(String.valueOf(data.get("mac_token")));
        if (result) {
            UcComponentUtils.sendLoginEvent(context);
            UcComponentUtils.goToNextPage(context);
        }
        UcComponentUtils.sendTokenLoginResultEvent(context, result);
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
