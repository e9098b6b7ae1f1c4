/*
 * Mock-router page "mock_router_chat". startToChatPage forwards an existing intent to
 * StartPage2MockCmpManager under this page's cmp URI, and page resolution is inherited from
 * CompPage_MockRouterBase.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;

import java.util.HashMap;
import java.util.Map;

public class CompPage_MockRouterChat extends CompPage_MockRouterBase {
    private static final String PAGE_NAME = "mock_router_chat";

    public static void startToChatPage(Context context, Intent intent) {
        Map<String, String> config = getConfig();
        StartPage2MockCmpManager.INSTANCE.startToPage(context, "cmp://com.nd.social.im/mock_router_chat", intent, config);
    }

    /**
     * A new map is built on each call, with "displayHomeAsUpEnabled" set to "0", the same key the
     * base class reads from URI parameters.
     */
    private static Map<String, String> getConfig() {
        Map<String, String> config = new HashMap<>();
        config.put("displayHomeAsUpEnabled", "0");
        return config;
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
