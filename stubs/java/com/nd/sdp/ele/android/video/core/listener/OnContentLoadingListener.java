// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: told the videos to
// play once they are known.
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

public interface OnContentLoadingListener {
    void onContentLoadingComplete(List<Video> videos);
}
