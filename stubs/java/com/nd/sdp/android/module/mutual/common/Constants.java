// Stand-in for the maker's e-learning channel host SDK (com.nd.sdp.android.module.mutual): the argument under which a
// page is handed its channel.
package com.nd.sdp.android.module.mutual.common;

public class Constants {
    public static final String CHANNEL_INFO = "channel_info";
}
