package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

/**
 * The user left the login before its check process was done: the half-done session is dropped,
 * so that the next visit of the login page starts again.
 */
public class NdUcCancelLoginEvent implements NdUcEvent {

    private static final String EVENT = "uc_cancel_login";
    private static final String TAG = NdUcCancelLoginEvent.class.getSimpleName();

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        if (!PreferencesConfig.getInstance(context).isCompletedCheckProcess()) {
            try {
                NdUc.getIAuthenticationManager().logout();
            } catch (NdUcSdkException e) {
                Logger.w(TAG, "logout: " + e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
