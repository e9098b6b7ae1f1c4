package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The JS SDK's web container module, which components inject for their web pages.
 */
public class WebContainerModule implements IJsModule {
    @Override
    public String getEntryName() {
        return "sdp.webcontainer";
    }
}
