package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.util.Collections;

/**
 * The org account was unbound from the person account: its session is dropped and the person
 * account stays signed in. Answers "result".
 */
public class NdUcUnbindOrgAccountEvent implements NdUcEvent {

    private static final String EVENT = "uc_unbind_org_account";
    private static final String TAG = NdUcUnbindOrgAccountEvent.class.getSimpleName();

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        MapScriptable result = new MapScriptable();
        try {
            NdUc.getIAuthenticationManager().logout(Collections.singletonList("org"), null);
            result.put("result", true);
        } catch (NdUcSdkException e) {
            Logger.w(TAG, "unbind org account: " + e.getMessage());
            result.put("result", false);
        }
        return result;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
