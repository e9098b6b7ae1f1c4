// Stand-in for the live player SDK (com.nd.sdp.liveplay): told when a player fails.
package com.nd.sdp.liveplay.common.event;

import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

public interface VideoLiveErrorListener {
    void onError(BaseVideoLiveError error, Object player);
}
