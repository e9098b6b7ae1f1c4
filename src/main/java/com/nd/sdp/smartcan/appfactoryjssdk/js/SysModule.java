package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The JS SDK's system module, which components inject for their web pages.
 */
public class SysModule implements IJsModule {
    @Override
    public String getEntryName() {
        return "sdp.sys";
    }
}
