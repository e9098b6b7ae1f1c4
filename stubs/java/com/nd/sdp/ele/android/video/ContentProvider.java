// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: where a player's
// videos come from.
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;

public interface ContentProvider {
    void load(OnContentLoadingListener listener);
}
