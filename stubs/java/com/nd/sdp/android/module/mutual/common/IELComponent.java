// Stand-in for the maker's e-learning channel host SDK (com.nd.sdp.android.module.mutual): a business module that the
// channel host embeds, with its pages by channel and what it is called there.
package com.nd.sdp.android.module.mutual.common;

import androidx.fragment.app.Fragment;

public interface IELComponent extends IChannelHelper {
    Fragment getChannelPage(String channel, String page);

    EleComponentInfo getComponentInfo();
}
