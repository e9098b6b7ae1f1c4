package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Makes the org user "user_id" (one of the person account's associated users) the current user
 * and answers with uc_set_current_user_result.
 */
public class NdUcSetCurrentUserEvent implements NdUcEvent {

    private static final String EVENT = "uc_set_current_user";
    private static final String TAG = NdUcSetCurrentUserEvent.class.getSimpleName();

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        boolean result;
        try {
            RemoteDataHelper.exchangeTokenOfPerson2Org(Long.parseLong(String.valueOf(data.get("user_id"))));
            result = true;
        } catch (Exception e) {
            Logger.w(TAG, "set current user: " + e.getMessage());
            result = false;
        }
        UcComponentUtils.sendSetCurrentUserResultEvent(context, result);
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
