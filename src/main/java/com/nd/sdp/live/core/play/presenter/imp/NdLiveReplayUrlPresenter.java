package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;
import android.view.View;

import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.presenter.ISmartLiveReplayContract;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;

/**
 * Plays a recorded broadcast from its address in the page's player container (a replay page given only the address).
 */
public class NdLiveReplayUrlPresenter implements ISmartLiveReplayContract.Presenter, VideoLiveErrorListener,
        VideoLiveStateListener<Object>, VideoLiveNetworkListener {
    private static final String TAG = "NdLiveReplayPresenter";

    protected final Context context;
    protected final String playName;
    protected String playUrl;
    protected final ISmartLiveReplayContract.View view;
    private final VideoLivePlayKit kit;
    private final NetworkChecker networkChecker;

    public NdLiveReplayUrlPresenter(Context context, String playName, String playUrl, ISmartLiveReplayContract.View view) {
        this.context = context;
        this.playName = playName;
        this.playUrl = playUrl;
        this.view = view;
        this.kit = SmartLiveComponent.getVideoLivePlayKit(context.getApplicationContext());
        this.kit.initKit(context.getApplicationContext());
        this.networkChecker = new NetworkChecker(context);
    }

    @Override
    public void requestReplayData(String replayId) {
        view.startReplay(playName, "");
    }

    @Override
    public void start() {
        if (!view.canOperateView()) {
            return;
        }
        view.remindUser(Style.LOADING);
        VideoLivePlayConfiguration configuration = new VideoLivePlayConfigurationImp();
        configuration.setPlayPath(playUrl);
        configuration.put("KEY_MEDIA_TPYE", 1);
        try {
            kit.preview(context, playName, configuration, view.getPlayerContainerViewGroup());
            VideoLiveMediaPlayer player = kit.getVideoLiveMediaPlayer(playName);
            player.addVideoLiveErrorListener(this);
            player.addVideoLiveStateListener(this);
            player.addVideoLiveNetworkListener(this);
        } catch (IllegalArgumentException e) {
            AppDebugUtils.loges(TAG, e);
            view.remindUser(Style.LOAD_FAIL);
        }
    }

    @Override
    public void play() {
        try {
            kit.play(playName);
        } catch (BaseVideoLiveError e) {
            AppDebugUtils.loges(TAG, e);
        }
    }

    @Override
    public void pause() {
        try {
            kit.stop(playName);
        } catch (BaseVideoLiveError e) {
            AppDebugUtils.loges(TAG, e);
        }
    }

    @Override
    public void resume() {
        play();
    }

    @Override
    public void reload() {
        try {
            kit.reset(playName);
        } catch (BaseVideoLiveError e) {
            AppDebugUtils.loges(TAG, e);
        }
        play();
    }

    @Override
    public void seekTo(int progress) {
        VideoLiveMediaPlayer player = kit.getVideoLiveMediaPlayer(playName);
        if (player != null) {
            player.seekTo(progress);
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        VideoLiveMediaPlayer player = kit.getVideoLiveMediaPlayer(playName);
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    @Override
    public boolean hasNet() {
        return networkChecker.isOnline(context);
    }

    @Override
    public int getCurrentPosition() {
        VideoLiveMediaPlayer player = kit.getVideoLiveMediaPlayer(playName);
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public int getDisplayDuring() {
        return 0;
    }

    @Override
    public String getCaption() {
        return "";
    }

    @Override
    public void destroy() {
        VideoLiveMediaPlayer player = kit.getVideoLiveMediaPlayer(playName);
        if (player != null) {
            player.removeVideoLiveErrorListener(this);
            player.removeVideoLiveStateListener(this);
            player.removeVideoLiveNetworkListener(this);
        }
        try {
            kit.destory(playName);
        } catch (BaseVideoLiveError e) {
            AppDebugUtils.loges(TAG, e);
        }
    }

    @Override
    public void onError(BaseVideoLiveError error, Object player) {
        if (view.canOperateView()) {
            view.remindUser(Style.LOAD_FAIL);
        }
    }

    @Override
    public void onLivePrepared(Object player) {
        if (view.canOperateView()) {
            view.onLivePrepared();
        }
    }

    @Override
    public void onLiveStartPlay(Object player) {
        if (view.canOperateView()) {
            view.setBannerVisibility(View.INVISIBLE);
            view.remindUser(Style.NONE);
            view.synchronizeVideoInfo(getDisplayDuring(), getCurrentPosition());
        }
    }

    @Override
    public void onLiveStopPlay(Object player) {
    }

    @Override
    public void onLiveCompleted(Object player) {
        if (view.canOperateView()) {
            view.remindUser(Style.FINISH);
        }
    }

    @Override
    public void onLiveLoading(Object player) {
    }

    @Override
    public void onLiveStateChange(Object player, int what, String extra) {
    }

    @Override
    public void onSeekCompleted() {
    }

    @Override
    public void onNetworkChange(int what, Object event, String extra) {
        if (what == 1 && event instanceof ConnectivityChanged && view.canOperateView()) {
            view.onNetChange(((ConnectivityChanged) event).getConnectivityStatus());
        }
    }
}
