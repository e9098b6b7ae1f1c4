/*
 * Base class for pages routed through StartPage2MockCmpManager. Both getPage and goPage read the
 * "sessionID" and "displayHomeAsUpEnabled" URI parameters and pass them to the manager's
 * singleton, which builds or starts the page.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class CompPage_MockRouterBase extends CompPage_Base {

    protected static final String PARAM_SESSION_ID = "sessionID";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String sessionId, config;
        // If the map exists but a key is absent, null is passed for that value. With no map at
        // all, getPage returns null and goPage does nothing.
        if (pageUri.getParam() != null) {
            sessionId = pageUri.getParam().get(PARAM_SESSION_ID);
            config = pageUri.getParam().get("displayHomeAsUpEnabled");
            return StartPage2MockCmpManager.INSTANCE.getPage(sessionId, config);
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String sessionId, config;
        if (pageUri.getParam() != null) {
            sessionId = pageUri.getParam().get(PARAM_SESSION_ID);
            config = pageUri.getParam().get("displayHomeAsUpEnabled");
            StartPage2MockCmpManager.INSTANCE.goPage(context, sessionId, config);
        }
    }
}
