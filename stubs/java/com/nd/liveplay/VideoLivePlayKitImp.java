// Stand-in for the live player SDK (com.nd.liveplay): keeps the named players (VideoLiveMediaPlayer, which draws
// nothing) and puts a plain black surface into the container that a preview gives; the preview starts playing.
package com.nd.liveplay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoLivePlayKitImp implements VideoLivePlayKit {
    private final Map<String, VideoLiveMediaPlayer> players = new ConcurrentHashMap<>();
    private final Map<String, View> surfaces = new ConcurrentHashMap<>();
    private Context context;

    public void preInitKit(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void initKit(Context context) {
        preInitKit(context);
    }

    @Override
    public void preview(Context context, String name, VideoLivePlayConfiguration configuration, ViewGroup container) {
        if (name == null || configuration == null) {
            throw new IllegalArgumentException("preview needs a name and a configuration");
        }
        VideoLiveMediaPlayer player = players.get(name);
        if (player == null) {
            player = new VideoLiveMediaPlayer();
            players.put(name, player);
        }
        player.changePlayPath(configuration.getPlayPath());
        View old = surfaces.remove(name);
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        if (container != null) {
            View surface = new View(context);
            surface.setBackgroundColor(Color.BLACK);
            surface.setContentDescription("video " + name);
            container.addView(surface, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surfaces.put(name, surface);
        }
        player.start();
    }

    @Override
    public VideoLiveMediaPlayer getVideoLiveMediaPlayer(String name) {
        return name == null ? null : players.get(name);
    }

    private VideoLiveMediaPlayer player(String name) throws BaseVideoLiveError {
        VideoLiveMediaPlayer player = getVideoLiveMediaPlayer(name);
        if (player == null) {
            throw new BaseVideoLiveError("no player " + name);
        }
        return player;
    }

    @Override
    public void play(String name) throws BaseVideoLiveError {
        player(name).start();
    }

    @Override
    public void stop(String name) throws BaseVideoLiveError {
        player(name).stop();
    }

    @Override
    public void reset(String name) throws BaseVideoLiveError {
        player(name).reset();
    }

    /** Ends the named player, or every player for a null name. */
    @Override
    public void destory(String name) throws BaseVideoLiveError {
        for (String key : name == null ? players.keySet().toArray(new String[0]) : new String[]{name}) {
            VideoLiveMediaPlayer player = players.remove(key);
            if (player != null) {
                player.stop();
            }
            View surface = surfaces.remove(key);
            if (surface != null && surface.getParent() instanceof ViewGroup) {
                ((ViewGroup) surface.getParent()).removeView(surface);
            }
        }
    }
}
