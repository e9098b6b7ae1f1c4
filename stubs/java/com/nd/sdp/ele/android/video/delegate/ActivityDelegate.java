// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: the activity that
// hosts a player; it closes with the player.
package com.nd.sdp.ele.android.video.delegate;

import android.app.Activity;

import com.nd.sdp.ele.android.video.VideoPlayer;

public class ActivityDelegate {
    private final Activity activity;
    private boolean fullScreen;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setFullScreen(boolean fullscreen) {
        fullScreen = fullscreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void finish(VideoPlayer player) {
        activity.finish();
    }
}
