/*
 * Plays one video described by a PlayData that arrives serialized in the launching intent.
 * beforeCreate reads mEvent, so getIntentData must have filled it first. afterCreate wraps the
 * PlayData's URL, title, quality and start position into a one-item Video list. It attaches the
 * fragment manager and the fl_video frame, then passes the PlayData to a lazily built
 * VideoPlayerCtrl. The back key stops that same controller.
 */
package com.nd.hy.android.video.player.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.R;
import com.nd.hy.android.video.player.VideoPlayerCtrl;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.base.BaseActivity;
import com.nd.hy.android.video.player.view.widget.CusLoadingDialog;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {

    public static final String INTENT_EVENT = "event";

    private Dialog mLoadingDialog;

    private VideoPlayerCtrl mVideoPlayerCtrl;

    private PlayData mEvent;

    private FrameLayout mFlVideo;

    @Override
    protected void getIntentData(Intent intent) {
        // The intent must carry a PlayData under INTENT_EVENT, because the next line calls
        // setContainerId on the result.
        mEvent = (PlayData) intent.getSerializableExtra(INTENT_EVENT);
        mEvent.setContainerId(R.id.fl_video);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_vp_activity_video_player;
    }

    @Override
    protected void initView() {
        mFlVideo = (FrameLayout) findViewById(R.id.fl_video);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Portrait is requested only when the PlayData forces it and the screen is not already
        // portrait, so an activity already in portrait makes no request.
        if(mEvent.isForcePortrait() && Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation){
            // 设置竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        List<Video> videoList = new ArrayList<>();
        Video video = new Video();
        video.setTitle(mEvent.getTitle());
        video.setQuality(mEvent.getQuality());
        video.setVideoUrl(mEvent.getVideoUrl());
        // The URL also serves as the video id, so two PlayData objects with the same URL yield
        // Videos with the same id.
        video.setVideoId(mEvent.getVideoUrl());
        // Manual position type together with startPos makes playback begin at the position the
        // caller supplied.
        video.setLastPositionType(Video.LastPositionType.Manual);
        video.setLastPosition(mEvent.getStartPos());
        video.setType(VideoTypeUtil.getTypeFromUrl(mEvent.getVideoUrl()));
        videoList.add(video);

        mEvent.setVideos(videoList);
        mEvent.setFragmentManager(getSupportFragmentManager());
        mEvent.setFrameLayout(mFlVideo);
        getVideoPlayerCtrl().playVideo(this, mEvent, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBack();

    }

    private void onBack() {
        getVideoPlayerCtrl().stop();
    }

    private void showLoading(int type) {
        mLoadingDialog = CusLoadingDialog.getDialog(this, type, false);
        mLoadingDialog.show();
    }

    private void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Creates the controller on first use and reuses it, so the stop() in onBack acts on the same
     * instance that afterCreate started.
     */
    public VideoPlayerCtrl getVideoPlayerCtrl() {
        if (mVideoPlayerCtrl == null) {
            mVideoPlayerCtrl = new VideoPlayerCtrl();
        }
        return mVideoPlayerCtrl;
    }

    /**
     * Overriding without calling super means the activity saves no state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // instance state is not saved
    }
}
