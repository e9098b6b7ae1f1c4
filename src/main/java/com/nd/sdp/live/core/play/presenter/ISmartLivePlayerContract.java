/*
 * Declares the contract between the live player screen and its presenter. View holds the callbacks
 * a presenter makes into the screen: reminders, network changes, chat-room and routing results,
 * line and rate switching. Presenter holds the commands the screen issues: playback lifecycle,
 * rate and line switching, IM message handling, charge timers and sharing. Several View callbacks
 * carry a BaseException next to their result values, so a result and a failure arrive through the
 * same method. INdLiveView is a separate small interface for quality names and the watch-type
 * popup.
 */
package com.nd.sdp.live.core.play.presenter;

import android.view.ViewGroup;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import javax.annotation.Nullable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 直播播放契约类.
 *
 */
public interface ISmartLivePlayerContract {

    /**
     * Every method here returns void except getPlayerContainerViewGroup, which hands the presenter
     * the container that player widgets are placed in.
     */
    interface View extends BaseContractView {

        void onBgDebugFinish();//音频任务结束回调

        void onBgDebugStart();//音频开始回调

        void onBgDebugProcess(long timeOffset);//音频轮训开启回调

        void remindUser(Style style, @Nullable VideoLiveBroadcast broadcast, String errStr);

        /**
         * 该参数是是否隐藏banner
         *
         * @param visibility 可见性
         */
        void setBannerVisibility(int visibility);

        /**
         * 直播相关信息回调主界面
         *
         * @param broadcast 课程信息
         */
        void setVideoLiveBroadcast(VideoLiveBroadcast broadcast);

        /**
         * 广播接收相关信息
         *
         * @param status ConnectivityStatus
         */
        void onNetChange(ConnectivityStatus status);

        void callMainForceExit(String why);//踢出路由

        /**
         * The account number and the exception come in one call, so the receiver has to inspect e
         * to tell success from failure.
         */
        void callMainChatRoomAccount(String num, boolean ignorePush, BaseException e);//连接路由回调

        void callMainFinish();//直播结束

        /**
         * Like the account callback, this passes the room values and an optional failure together.
         */
        void callMainChatFragment(String wholeName, String identify, BaseException e);//连聊天室信息

        /**
         * IsAudioLive.
         */
        void setIsAudioLine(boolean b);


        void callRemoveAnswerSheetWebPage();

        /**
         * isRateChanged tells the view whether the rate actually moved, and e may accompany the
         * broadcast on failure.
         */
        void notifySwitchVideoRate(VideoLiveBroadcast broadcast, boolean isRateChanged, BaseException e);//码率更新

        ViewGroup getPlayerContainerViewGroup();//获取播放的组件

        void initWatchType(VideoLiveBroadcast broadcast);//直播类型初始化

        void liveLoadComplete(LivePlayMsg livePlayMsg);
    }

    /**
     * start is overloaded: the no-argument form and start(VideoLiveBroadcast) below both exist, so
     * implementations must provide both.
     */
    interface Presenter extends BaseContractPresenter {

        /**
         * 开始直播.
         */
        void start();

        /**
         * 切换清晰度
         *
         * @param type         type
         * @param defaultValue default value
         * @param enable       enable
         */
        void switchVideoRate(int type, int defaultValue, boolean enable);

        /**
         * 播放.
         */
        void play();

        /**
         * 暂停.
         */
        void pause();

        /**
         * resume.
         */
        void resume();

        /**
         * stop.
         */
        void stop();

        /**
         * The caller passes a Runnable with the refresh request; when or whether it runs is left
         * to the implementation.
         */
        void refreshBroadcastInfo(Runnable runnable);

        /**
         * 刷新重连.
         */
        void reload();

        /**
         * 与直播IM相关逻辑.
         *
         * @param message message {@link ISDPMessage}
         */
        void dealISDPMessage(ISDPMessage message);

        boolean hasNet();

        LivePlayMsg getLivePlayMsg();

        VideoLiveBroadcast getBroadcast();

        /**
         * isRestart lets the caller choose between a plain line switch and one that also restarts
         * playback.
         */
        void switchLine(VideoLiveBroadcast broadcast, boolean isRestart);//直播线路切换

        void start(VideoLiveBroadcast broadcast);//直播内容

        void stopChargeTimer();//直播停止定时器

        void startChargeTimer();//直播开启定时器

        void share2Social();//分享
    }

    /**
     * Kept apart from View, so a class can offer quality names and the watch-type popup without
     * implementing the full player view.
     */
    interface INdLiveView {
        String getQualityName(int type);

        void popupSwitchWatchType();
    }
}
