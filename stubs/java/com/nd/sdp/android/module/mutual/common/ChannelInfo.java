// Stand-in for the maker's e-learning channel host SDK (com.nd.sdp.android.module.mutual): the channel a page is
// shown in, by its title.
package com.nd.sdp.android.module.mutual.common;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
    private final String mTitle;

    public ChannelInfo(String title) {
        mTitle = title;
    }
}
