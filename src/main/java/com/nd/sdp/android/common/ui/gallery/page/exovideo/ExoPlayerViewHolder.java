package com.nd.sdp.android.common.ui.gallery.page.exovideo;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The player of a video page: the page's video view and its play controller.
 */
public class ExoPlayerViewHolder {

    /** The video view of a page, with the controller that shows over it. */
    public static class PlayView {
        private final VideoView videoView;
        private final MediaController controller;

        PlayView(VideoView videoView) {
            this.videoView = videoView;
            controller = new MediaController(videoView.getContext());
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        }

        public VideoView getVideoView() {
            return videoView;
        }

        public void showController() {
            controller.show();
        }
    }

    private final PlayView playView;

    public ExoPlayerViewHolder(View itemView, int videoViewId) {
        playView = new PlayView((VideoView) itemView.findViewById(videoViewId));
    }

    public PlayView getPlayView() {
        return playView;
    }

    public void setVideoUri(Uri uri) {
        playView.getVideoView().setVideoURI(uri);
    }

    public void play() {
        playView.getVideoView().start();
    }

    public void pause() {
        playView.getVideoView().pause();
    }

    public boolean isPlaying() {
        return playView.getVideoView().isPlaying();
    }
}
