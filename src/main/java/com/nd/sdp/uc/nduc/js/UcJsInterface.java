package com.nd.sdp.uc.nduc.js;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The uc component's native module for the app's web pages, entry "uc".
 */
public class UcJsInterface implements IJsModule {

    @Override
    public String getEntryName() {
        return "uc";
    }
}
