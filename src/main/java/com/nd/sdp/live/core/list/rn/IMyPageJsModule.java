package com.nd.sdp.live.core.list.rn;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The live part's module for its "my page" web and React pages.
 */
public class IMyPageJsModule implements IJsModule {
    @Override
    public String getEntryName() {
        return "vlc.mypage";
    }
}
