// Stand-in for the live player SDK (com.nd.sdp.liveplay): a player's settings, a map of options with the play address.
package com.nd.sdp.liveplay.common.core.config;

import java.util.Map;

public interface VideoLivePlayConfiguration extends Map<String, Object> {
    String getPlayPath();

    void setPlayPath(String playPath);
}
