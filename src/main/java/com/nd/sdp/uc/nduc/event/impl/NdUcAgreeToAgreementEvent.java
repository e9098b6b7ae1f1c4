package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.sdp.uc.nduc.helper.AppFactoryHelper;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The user accepted the agreement somewhere else in the app: it is stored as on the agreement
 * page and the accept event goes out once.
 */
public class NdUcAgreeToAgreementEvent implements NdUcEvent {

    private static final String EVENT = "uc_agree_to_agreement_event";

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        PreferencesConfig.getInstance(context).setAgreeAgreement(true);
        AppFactoryHelper.sendAgreeToAgreementEventIfFirst();
        return null;
    }

    @Override
    public String event() {
        return EVENT;
    }
}
