package com.nd.sdp.live.core.play.presenter;

import android.view.ViewGroup;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

/**
 * The replay page and its presenter, which plays a recorded broadcast in the page's player container.
 */
public interface ISmartLiveReplayContract {

    interface View extends BaseContractView {
        void callMainForceExit();

        void onChatSwitch();

        void onLivePrepared();

        ViewGroup getPlayerContainerViewGroup();

        void remindUser(Style style);

        Style getCurrentRemindStyle();

        void startReplay(String replayName, String gid);

        void setBannerVisibility(int visibility);

        void onNetChange(ConnectivityStatus status);

        void synchronizeVideoInfo(int duration, int currentPosition);

        void replayLoadComplete(ReplayEntity entity);

        void addReplayMessage(int startTime, ReplayMessageEntity entity);

        void updateCaption();
    }

    interface Presenter extends BaseContractPresenter {
        void requestReplayData(String replayId);

        void start();

        void play();

        void pause();

        void resume();

        void reload();

        void seekTo(int progress);

        void setPlaySpeed(float speed);

        boolean hasNet();

        int getCurrentPosition();

        int getDisplayDuring();

        String getCaption();
    }
}
