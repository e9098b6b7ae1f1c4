package com.nd.hy.android.video.player;

import androidx.fragment.app.FragmentActivity;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;

/**
 * Plays a page's videos in the video player, inside the container that the play data names.
 */
public class VideoPlayerCtrl {

    private VideoPlayer mVideoPlayer;

    /** Starts the player in the page; autoPlay opens the play data's videos at once. */
    public void playVideo(FragmentActivity activity, final PlayData data, final boolean autoPlay) {
        stop();
        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(activity))
                .setContainerId(data.getContainerId())
                .build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer player) {
                if (autoPlay) {
                    player.open(listener -> listener.onContentLoadingComplete(data.getVideos()));
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer player) {
            }
        });
        mVideoPlayer.start();
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /** Stops the video that plays, if any, and lets the player go. */
    public void stop() {
        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            mVideoPlayer.finish();
        }
    }
}
