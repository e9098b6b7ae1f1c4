/*
 * Contract for one named component event: event() gives the name a handler is keyed and registered
 * under, and doEvent handles a call to that name.
 */
package com.nd.sdp.uc.nduc.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface NdUcEvent {

    String EVENT_NAME_SEND_AGREE_TO_AGREEMENT = "KEY_USER_ACCEPT_AGREEMENT_EVENT_ASYNC";
    String EVENT_NAME_SEND_DISAGREE_TO_AGREEMENT = "KEY_USER_REFUSE_AGREEMENT_EVENT_ASYNC";

    MapScriptable doEvent(Context context, String event, final MapScriptable data);

    String event();
}
