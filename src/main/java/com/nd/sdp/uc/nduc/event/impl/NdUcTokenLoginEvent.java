package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

/**
 * Signs in with the mac token "mac_token" that another component hands over, and answers with
 * uc_token_login_result.
 */
public class NdUcTokenLoginEvent implements NdUcEvent {

    private static final String EVENT = "uc_token_login";
    private static final String TAG = NdUcTokenLoginEvent.class.getSimpleName();

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        UcComponentUtils.sendTokenLoginResultEvent(context, tokenLogin(String.valueOf(data.get("mac_token"))));
        return null;
    }

    static boolean tokenLogin(String macToken) {
        try {
            NdUc.getIAuthenticationManager().tokenLogin(macToken);
            return true;
        } catch (NdUcSdkException e) {
            Logger.w(TAG, "token login: " + e.getMessage());
            return false;
        }
    }

    @Override
    public String event() {
        return EVENT;
    }
}
