package com.nd.module_im.pluginWrapper;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.IChatActivitySkinFunction;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.List;

/**
 * The IM plug-ins that components hand in through the service loader.
 */
public final class PluginWrapper {
    private PluginWrapper() {
    }

    /** The chat page's skin plug-in, null when no component gives one. */
    public static IChatActivitySkinFunction getChatActivitySkinFunction() {
        List<IChatActivitySkinFunction> functions = ServiceLoaderUtils.getFromServiceLoader(IChatActivitySkinFunction.class);
        return functions == null || functions.isEmpty() ? null : functions.get(0);
    }
}
