/*
 * Plays a single video, given by its URL in the intent, inside the fl_video container using the
 * VideoPlayer plugin. onCreate builds a configuration and a player whose ActivityDelegate clears
 * mVideoPlayer when the player finishes. It registers a listener that, once the player application
 * starts, opens a ContentProvider supplying one Video whose id and URL are both the intent URL.
 * Back presses close the player first and fall through to the default behaviour once it is
 * released or cleared.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BasicActivity {

    private static final String INTENT_KEY_URL = "videoUrl";

    private VideoPlayer mVideoPlayer;

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, VideoPlayerActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read into a final local so the anonymous ContentProvider below can capture it.
        final String url = getIntent().getStringExtra(INTENT_KEY_URL);
        setContentView(R.layout.act_activity_video_player);

        VideoConfiguration configuration = new VideoConfiguration.Builder()
                .setPluginPath("plt_vd_doc_and_exercise.xml")
                .build();

        // The full-screen overrides only defer to ActivityDelegate. Only finish adds behaviour, by
        // clearing the player reference.
        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(VideoPlayerActivity.this) {
                    @Override
                    public void setFullScreen(boolean fullscreen) {
                        super.setFullScreen(fullscreen);
                    }

                    @Override
                    public boolean isFullScreen() {
                        return super.isFullScreen();
                    }

                    @Override
                    public void finish(VideoPlayer player) {
                        super.finish(player);
                        // Clearing the field makes the next onBackPressed take the default path.
                        mVideoPlayer = null;
                    }
                })
                .setContainerId(R.id.fl_video)
                .setConfiguration(configuration)
                .build();
        // The listener is registered before start() is called, so the content is opened inside
        // onApplicationStart.
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer videoPlayer) {
                videoPlayer.open(new ContentProvider() {
                    @Override
                    public void load(OnContentLoadingListener listener) {
                        List<Video> videoList = new ArrayList<>();
                        Video video = new Video();
                        video.setVideoId(url);
                        video.setVideoUrl(url);
                        // Playback position 0 means the video starts from the beginning.
                        video.setLastPosition(0L);
                        videoList.add(video);
                        listener.onContentLoadingComplete(videoList);
                    }
                });
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {

            }
        });
        mVideoPlayer.start();
    }

    /**
     * The first back press finishes a live player; only when the player is null or already
     * released does the activity handle back normally.
     */
    @Override
    public void onBackPressed() {
        if (mVideoPlayer != null && !mVideoPlayer.isReleased()) {
            mVideoPlayer.finish();
        } else {
            super.onBackPressed();
        }
    }
}
