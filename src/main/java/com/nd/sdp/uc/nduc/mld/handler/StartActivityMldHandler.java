package com.nd.sdp.uc.nduc.mld.handler;

import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens a page of the app by its address from the current uc page.
 */
public class StartActivityMldHandler extends MldHandler {

    private String mPageUrl;

    private StartActivityMldHandler() {
    }

    public static StartActivityMldHandler create() {
        return new StartActivityMldHandler();
    }

    public StartActivityMldHandler withPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        AppFactory.instance().goPage(activity, mPageUrl);
    }
}
