// Stand-in for the live player SDK (com.nd.sdp.liveplay): the kit that keeps the app's players by name.
package com.nd.sdp.liveplay.common;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

public interface VideoLivePlayKit {
    void initKit(Context context);

    void preview(Context context, String name, VideoLivePlayConfiguration configuration, ViewGroup container);

    VideoLiveMediaPlayer getVideoLiveMediaPlayer(String name);

    void play(String name) throws BaseVideoLiveError;

    void stop(String name) throws BaseVideoLiveError;

    void reset(String name) throws BaseVideoLiveError;

    void destory(String name) throws BaseVideoLiveError;
}
