package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.dao.ReplayChatHistroyDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ISmartLiveReplayContract;
import com.nd.sdp.live.core.play.presenter.imp.NdLiveReplayIdPresenter;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.anim.BaseAnimation;
import com.nd.sdp.live.impl.play.anim.BottomPushAnimation;
import com.nd.sdp.live.impl.play.widget.SmartPlayController;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The player page's replay: the recording (by its replay id) in the player with its control bar (play, pause,
 * progress, speed); its segments play in its place, and the chat messages kept with it come in a time span at a
 * time (requestMessagesData) for the barrage.
 */
public abstract class SmartLiveReplayFragment extends BaseSmartPlayerFragment implements ISmartLiveReplayContract.View,
        SmartPlayController.IWorker, View.OnClickListener {

    /** The replay presenter with the segments and the barrage's messages. */
    public interface ReplayPresenter extends ISmartLiveReplayContract.Presenter {
        void changeSegmentData(ReplaySegment segment);

        void requestMessagesData(String replayId, int startTime, int endTime, int offset, int limit);
    }

    protected ReplayPresenter presenter;
    protected String replayID = "";
    protected String conversationId = "";
    protected SmartPlayController videoController;
    protected TextView tvCaption;
    private FrameLayout flPlayerContainer;
    private BaseAnimation videoControllerAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            replayID = getArguments().getString("BUNDLE_KEY_REPLAY_ID", "");
            conversationId = getArguments().getString("conversationId", "");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (act == null) {
            act = getActivity();
        }
        onInitView(view, savedInstanceState);
        presenter = new Presenter(this);
        presenter.requestReplayData(replayID);
    }

    protected void onInitView(View view, Bundle savedInstanceState) {
        flPlayerContainer = view.findViewById(R.id.fl_container);
        videoController = view.findViewById(R.id.spc_video_controller);
        tvCaption = view.findViewById(R.id.tv_caption);
        videoController.setIWorker(this);
    }

    protected SmartLivePlayActivity getParentActivity() {
        return act instanceof SmartLivePlayActivity ? (SmartLivePlayActivity) act : null;
    }

    public void onVideoSpeedChangeByController() {
    }

    @Override
    public SmartPlayController getPlayController() {
        return videoController;
    }

    protected void startVideoControllerAnim(boolean show) {
        if (videoControllerAnim == null) {
            videoControllerAnim = new BottomPushAnimation(videoController, new BaseAnimation.IAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    videoController.enableTouch(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    videoController.enableTouch(true);
                }

                @Override
                public boolean breakWhenHide() {
                    return false;
                }

                @Override
                public void onAutoHideFinish() {
                }
            });
        }
        if (show) {
            videoControllerAnim.show();
        } else {
            videoControllerAnim.hide();
        }
    }

    @Override
    public void reload() {
        remindUser(com.nd.sdp.live.impl.play.widget.remindview.Style.NONE);
        presenter.reload();
        videoController.start(0);
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
    }

    @Override
    public void onVideoProgressChangeByController(int progress) {
        presenter.seekTo(progress);
    }

    @Override
    public void onVideoProgressControllerTouch() {
    }

    @Override
    public void onVideoPlayByController() {
        presenter.play();
    }

    @Override
    public void onVideoResumeByController() {
        presenter.resume();
        remindUser(com.nd.sdp.live.impl.play.widget.remindview.Style.NONE);
    }

    @Override
    public void onVideoPauseByController() {
        presenter.pause();
        remindUser(com.nd.sdp.live.impl.play.widget.remindview.Style.PAUSE);
    }

    @Override
    public void onVideoSizeChangeByController() {
        if (getParentActivity() != null) {
            getParentActivity().orientation();
        }
    }

    @Override
    public int getCurrentPositionForController() {
        return presenter == null ? 0 : presenter.getCurrentPosition();
    }

    @Override
    public int getDuringForController() {
        return presenter == null ? 0 : presenter.getDisplayDuring();
    }

    @Override
    public boolean canOperateView() {
        return !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public ViewGroup getPlayerContainerViewGroup() {
        return flPlayerContainer;
    }

    @Override
    public void toast(String msg) {
        android.widget.Toast.makeText(getContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    public void callMainForceExit() {
        if (act != null) {
            act.finish();
        }
    }

    @Override
    public void onChatSwitch() {
    }

    @Override
    public void onLivePrepared() {
    }

    @Override
    public void startReplay(String replayName, String gid) {
        presenter.start();
    }

    @Override
    public void setBannerVisibility(int visibility) {
    }

    @Override
    public void synchronizeVideoInfo(int duration, int currentPosition) {
        videoController.start(duration);
    }

    @Override
    public void updateCaption() {
        if (tvCaption != null && presenter != null) {
            tvCaption.setText(presenter.getCaption());
        }
    }

    @Override
    public VideoLiveBroadcast getVideoLiveBroadcast() {
        return null;
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return null;
    }

    @Override
    public void resumePlay() {
        presenter.play();
    }

    @Override
    public void stopPlay() {
        presenter.pause();
    }

    @Override
    public void remindCustomMessage(ISDPMessage message) {
    }

    @Override
    public void send2Social() {
    }

    /** Plays the replay by its id (the player's own presenter) with the segments and the barrage's messages. */
    private static class Presenter extends NdLiveReplayIdPresenter implements ReplayPresenter {
        private final SmartLiveReplayFragment view;
        private Subscription messages;

        Presenter(SmartLiveReplayFragment view) {
            super(view.act, "LiveReplay_" + view.replayID, "", view.replayID, view);
            this.view = view;
        }

        @Override
        public void changeSegmentData(ReplaySegment segment) {
            view.videoController.reset();
            reload();
        }

        @Override
        public void requestMessagesData(String replayId, final int startTime, int endTime, int offset, int limit) {
            if (messages != null && !messages.isUnsubscribed()) {
                return;
            }
            messages = new ReplayChatHistroyDao().getObservable(replayId, offset, limit).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ReplayMessageEntity>() {
                        @Override
                        public void call(ReplayMessageEntity entity) {
                            if (view.canOperateView()) {
                                view.addReplayMessage(startTime, entity);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }

        @Override
        public void destroy() {
            if (messages != null) {
                messages.unsubscribe();
            }
            super.destroy();
        }
    }
}
