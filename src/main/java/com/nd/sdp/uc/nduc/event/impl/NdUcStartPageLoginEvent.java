package com.nd.sdp.uc.nduc.event.impl;

import android.content.Context;

import com.nd.sdp.uc.nduc.UcComponentConst;
import com.nd.sdp.uc.nduc.event.NdUcEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Another component asks for the login page (uc_start_page_login).
 */
public class NdUcStartPageLoginEvent implements NdUcEvent {

    @Override
    public MapScriptable doEvent(Context context, String event, MapScriptable data) {
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.nduccomponent/login");
        return null;
    }

    @Override
    public String event() {
        return UcComponentConst.EVENT_UC_START_PAGE_LOGIN;
    }
}
