// Stand-in for the maker's IM plug-in SDK (com.nd.android.sdp.im_plugin_sdk), which no registry serves: the chat
// page's background settings of the skin plug-in.
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

public class ChatBackgroundConfig {
    private final boolean mHolidaySet;

    public ChatBackgroundConfig(boolean holidaySet) {
        mHolidaySet = holidaySet;
    }

    /** Whether the holiday skins are on. */
    public boolean isHolidySet() {
        return mHolidaySet;
    }
}
