// Stand-in for the live player SDK (com.nd.liveplay): a player's settings kept in a map.
package com.nd.liveplay.core.config;

import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;

import java.util.HashMap;

public class VideoLivePlayConfigurationImp extends HashMap<String, Object> implements VideoLivePlayConfiguration {
    private String playPath;

    @Override
    public String getPlayPath() {
        return playPath;
    }

    @Override
    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }
}
