package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Reloads the person account's info from the server and tells the app that the current user
 * changed. Answers "result".
 */
public class NdUcRefreshPersonAccountInfoEvent implements NdUcEvent {

    private static final String EVENT = "uc_refresh_person_account_info";
    private static final String TAG = NdUcRefreshPersonAccountInfoEvent.class.getSimpleName();

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        return refresh(context, "person");
    }

    static MapScriptable refresh(Context context, String accountType) {
        MapScriptable result = new MapScriptable();
        try {
            result.put("result", RemoteDataHelper.getCurrentUserInfo(accountType, true) != null);
            UcComponentUtils.sendUpdateCurrentUserInfoEvent(context);
        } catch (Exception e) {
            Logger.w(TAG, "refresh " + accountType + ": " + e.getMessage());
            result.put("result", false);
        }
        return result;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
