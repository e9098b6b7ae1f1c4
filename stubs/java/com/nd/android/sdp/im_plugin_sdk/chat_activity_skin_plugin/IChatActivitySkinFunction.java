// Stand-in for the maker's IM plug-in SDK (com.nd.android.sdp.im_plugin_sdk), which no registry serves: the skin
// plug-in of the chat page, which a component hands in through the service loader.
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

public interface IChatActivitySkinFunction {
    ChatBackgroundConfig getChatBackgroundConfig();

    /** The folder of today's skin. */
    String getTodaySkinPath();
}
