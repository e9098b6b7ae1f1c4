// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves (a media engine):
// plays the first video of its content in the system's video view, inside the host's container.
package com.nd.sdp.ele.android.video;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;

public class VideoPlayer implements IPluginApplication {
    private final String appId = java.util.UUID.randomUUID().toString();
    private final PluginManager pluginManager = new PluginManager(new PluginContext(this));
    private ScaleType scaleType = ScaleType.FitOriginal;
    private boolean videoBgPlay = true;
    private int videoCheckStrategyFlag;
    private ActivityDelegate delegate;
    private int containerId;
    private VideoConfiguration configuration;
    private PluginApplication.OnApplicationListener<VideoPlayer> listener;
    private VideoView videoView;
    private boolean released;

    public static class Builder {
        private final VideoPlayer player = new VideoPlayer();

        public Builder setAppDelegate(ActivityDelegate delegate) {
            player.delegate = delegate;
            return this;
        }

        public Builder setContainerId(int containerId) {
            player.containerId = containerId;
            return this;
        }

        public Builder setConfiguration(VideoConfiguration configuration) {
            player.configuration = configuration;
            return this;
        }

        public VideoPlayer build() {
            return player;
        }
    }

    public void setOnVideoPlayerListener(PluginApplication.OnApplicationListener<VideoPlayer> listener) {
        this.listener = listener;
    }

    /** Puts the video view into the container and tells the listener that the player runs. */
    public void start() {
        ViewGroup container = delegate.getActivity().findViewById(containerId);
        videoView = new VideoView(delegate.getActivity());
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        NotificationService.register(appId, this);
        if (listener != null) {
            listener.onApplicationStart(this);
        }
    }

    /** Plays the first video that the provider gives, from its last position. */
    public void open(ContentProvider provider) {
        provider.load(videos -> {
            if (videos == null || videos.isEmpty() || videoView == null) {
                return;
            }
            Video video = videos.get(0);
            videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
            videoView.seekTo((int) video.getLastPosition());
            videoView.start();
        });
    }

    /** The plug-ins of the player, in the player's context. */
    public static class PluginManager {
        private final PluginContext pluginContext;

        PluginManager(PluginContext pluginContext) {
            this.pluginContext = pluginContext;
        }

        public PluginContext getPluginContext() {
            return pluginContext;
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void play() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void setScale(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** Whether the video goes on playing while the app is in the background. */
    public void setVideoBgPlay(boolean videoBgPlay) {
        this.videoBgPlay = videoBgPlay;
    }

    /** Which checks the player makes of a video before it plays it (0: none). */
    public void setVideoCheckStrategyFlag(int flag) {
        this.videoCheckStrategyFlag = flag;
    }

    /** Whether the host's activity shows the player full screen. */
    public boolean isFullScreen() {
        return delegate != null && delegate.isFullScreen();
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public boolean isReleased() {
        return released;
    }

    public void finish() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        released = true;
        if (listener != null) {
            listener.onApplicationStop(this);
        }
        delegate.finish(this);
    }
}
