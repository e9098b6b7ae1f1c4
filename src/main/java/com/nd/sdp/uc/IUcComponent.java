package com.nd.sdp.uc;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A sign-in component: it hears of the app's logins and logouts.
 */
public interface IUcComponent {

    void loginEvent(MapScriptable mapScriptable);

    void logOutEvent(MapScriptable mapScriptable);
}
