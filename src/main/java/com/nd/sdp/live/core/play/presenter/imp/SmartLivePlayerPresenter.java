/*
 * Runs the viewer side of a live broadcast. It loads the broadcast and the server time, decides
 * from ownership and broadcast status whether to play, and drives a named player in the shared
 * play kit. Every state change goes through tellLiveState, which records the state, starts or
 * stops the heartbeat charging timer, and asks the view to show a matching reminder. Player
 * callbacks for error, start, loading and completion feed back into that same path; loading also
 * schedules a retry of play after 15 seconds. Each Rx request is kept in a field so that a new
 * request can cancel the old one, and destroy unsubscribes them all, detaches the listeners and
 * releases the player.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.torsavio.chatroom.core.im.bean.BaseLiveCustomMessage;
import com.torsavio.chatroom.core.im.bean.LiveCustomMsgRuler;
import com.torsavio.chatroom.core.im.bean.LiveNetworkNotifyMsg;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.R;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_GoLivePage;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.core.config.entity.Reward;
import com.nd.sdp.live.core.config.entity.RewardSort;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.mmyzone.dao.resp.LoginResp;
import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.dao.LiveChargingStartDao;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.SlotTimes;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.monitor.ILiveStatusMonitor;
import com.nd.sdp.live.core.play.monitor.LiveDebugCountdownTimer;
import com.nd.sdp.live.core.play.monitor.LiveStatusMonitor;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract;
import com.nd.sdp.live.core.util.LoginDataManager;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 模块 ：直播播放
 * 功能：负责业务逻辑处理
 */
public class SmartLivePlayerPresenter implements ISmartLivePlayerContract.Presenter, VideoLiveErrorListener, VideoLiveStateListener, VideoLiveNetworkListener, LiveDebugCountdownTimer.IWorker {

    private static final String TAG = "SmartLivePlayerPresenter";

    /**
     * Passed into every broadcast query, stamped onto the broadcast in initVideoLiveBroadcast,
     * sent with rate switches and used for the seat-out call in destroy.
     */
    private String seat_hid = "";// 观看记数

    private Context context;

    /**
     * Read only in the constructor, where it selects which broadcast DAO instance is created.
     */
    private long startStyle;

    private NetworkChecker networkChecker;

    /**
     * Every player call (preview, play, reset, stop, destory) addresses the player inside this kit
     * by playName.
     */
    private VideoLivePlayKit videoLivePlayKitImp;

    /**
     * Key that names this presenter's player inside the kit; it must stay the same for the whole
     * lifetime so later calls reach the player that preview created.
     */
    private String playName;
    //心跳计费轮训
    private ILiveStatusMonitor liveStatusMonitor;

    /**
     * Non-null while a reload request is in flight; reload returns early while it is set, and
     * onCompleted clears it.
     */
    private Subscription mStartBroadcastSubscription;

    /**
     * Holds the chain started by start(); it is cancelled before a new start and in destroy.
     */
    private Subscription playSubscription;

    /**
     * Pending rate-switch request; cancelled before each new switch so only the latest watch type
     * is applied.
     */
    private Subscription switchSubscription;

    /**
     * Heartbeat stream returned by the status monitor; it is replaced when the delayed start fires
     * and cancelled by stopChargeTimer and destroy.
     */
    private Subscription mChargingSubscription;

    /**
     * Created once from startStyle and bid; every broadcast fetch in start, reload and
     * refreshBroadcastInfo goes through it.
     */
    private final IVideoLiveBroadcastDao<VideoLiveBroadcast> videoLiveBroadcastDao;

    /**
     * Created only when the organisation is registered and the computed start time is still ahead
     * of server time; it calls back into the onBgDebug methods below.
     */
    private LiveDebugCountdownTimer liveDebugCountdownTimer;

    /**
     * The screen being driven; most UI calls are guarded by canOperateView so nothing is pushed to
     * a view that can no longer take it.
     */
    private ISmartLivePlayerContract.View callback;

    /**
     * Current broadcast. It is replaced by start, refreshBroadcastInfo, reload and switchLine, so
     * code that runs later, such as the heartbeat timer, reads whichever one is current at that
     * moment.
     */
    private VideoLiveBroadcast mCurVideoLiveBroadcast;

    /**
     * Filled by initReward and handed out by getLivePlayMsg; it stays in its default state if the
     * reward config never arrives.
     */
    private LivePlayMsg livePlayMsg = new LivePlayMsg();

    private Subscription playMsgSub;

    /**
     * Last host network status taken from a network-notify chat message. It is reset to "well"
     * when playback starts, and "bad" or "verybad" switch the loading reminder to the host-network
     * style.
     */
    private String zhuboNetworkState = "well";//主播网络状况

    /**
     * Last style passed to tellLiveState; dealISDPMessage reads it to see whether the player is
     * still loading.
     */
    private Style localLiveState = Style.NONE;//直播状态

    /**
     * Set only by a successful pause, so resume restarts playback after pause but not after stop.
     */
    private boolean isPause = false;

    /**
     * Delay timer that runs before the heartbeat starts; while it is active, startChargeTimer does
     * not schedule another.
     */
    private Subscription mTimerSubscription;

    /**
     * Non-null while a refresh is in flight; refreshBroadcastInfo ignores calls until it completes
     * or fails.
     */
    private Subscription refreshSub;
    private String bid;

    /**
     * Only wires dependencies; no network work starts until start() is called.
     */
    public SmartLivePlayerPresenter(Context context, String playName,
                                    ISmartLivePlayerContract.View callback, long startStyle, String bid, String seat_hid, VideoLiveBroadcast mCurVideoLiveBroadcast) {
        this.context = context;
        this.callback = callback;
        this.playName = playName;
        this.startStyle = startStyle;
        // The DAO variant is chosen by startStyle and bound to this broadcast id for every later
        // query.
        this.videoLiveBroadcastDao = IVideoLiveBroadcastDao.newInstance(startStyle, bid + "");

        this.networkChecker = new NetworkChecker(context);

        // The kit is fetched and initialised with the application context, not the passed one,
        // while the context field keeps the original for strings and toasts.
        this.videoLivePlayKitImp = SmartLiveComponent.getVideoLivePlayKit(context.getApplicationContext());
        this.videoLivePlayKitImp.initKit(context.getApplicationContext());
        this.liveStatusMonitor = new LiveStatusMonitor();
        this.seat_hid = seat_hid;
        this.bid = bid;
        this.mCurVideoLiveBroadcast = mCurVideoLiveBroadcast;
    }


    /**
     * Builds the player configuration for a play path. Aspect-fill scaling is used only when the
     * org product type is 2 and the broadcast is portrait (display == 1); every other case uses
     * aspect-fit. Example: product type 2 with display 0 gives SCALE_ASPECT_FIT.
     */
    private VideoLivePlayConfiguration constructPlayConfiguration(String playPath, boolean isPortrait) {

        VideoLivePlayConfiguration videoLivePlayConfiguration = new VideoLivePlayConfigurationImp();
        videoLivePlayConfiguration.setPlayPath(playPath); // 播放路径
        videoLivePlayConfiguration.put("KEY_MEDIA_TPYE", 0);// 播放器类型
        videoLivePlayConfiguration.put("KEY_ALLOW_MOBILE_NET", 1);// 允许在移动网络下播放
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2 && isPortrait) {
            videoLivePlayConfiguration.put("KEY_VIDEO_SCALING_MODE", "SCALE_ASPECT_FILL");
        } else {
            videoLivePlayConfiguration.put("KEY_VIDEO_SCALING_MODE", "SCALE_ASPECT_FIT");
        }

        return videoLivePlayConfiguration;
    }

    @Override
    public void start() {
        // The loading reminder is shown, and charging is left unchanged, before any network work
        // begins.
        tellLiveState(Style.LIVE_LOADING);
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        // Fetches the broadcast on the io scheduler, then the server time; the results are handled
        // on the main thread.
        playSubscription = videoLiveBroadcastDao.getObservable(seat_hid, mCurVideoLiveBroadcast)
                .flatMap(new Func1<VideoLiveBroadcast, Observable<GetServerTimeResp>>() {
                    @Override
                    public Observable<GetServerTimeResp> call(VideoLiveBroadcast videoLiveBroadcast) {
                        // Must run before the time request, so that onNext works with the freshly
                        // fetched broadcast, already stamped with seat_hid.
                        initVideoLiveBroadcast(videoLiveBroadcast);//初始化VideoLiveBroadcast
                        return new GetServerTimeDao().getObservable(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<GetServerTimeResp>() {
                    @Override
                    public void onCompleted() {
                        mStartBroadcastSubscription = null;
                    }

                    // A failed broadcast or time fetch tells the view that chat cannot open, marks
                    // LOAD_FAIL (which stops charging) and force-exits with the server's message
                    // when a DaoException carries a non-empty one, otherwise with the default
                    // load-fail text.
                    @Override
                    public void onError(Throwable e) {
                        Logger.w(TAG, "start onError:" + e.getMessage());
                        if (callback != null && callback.canOperateView()) {
                            //主播进入不能观看的通知
                            callback.callMainChatFragment(null, "", new BaseException(""));
                            tellLiveState(Style.LOAD_FAIL);

                            String msg = context.getString(R.string.live_remind_load_fail_load_fail);
                            if (e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null) {
                                String err = ((DaoException) e).getExtraErrorInfo().getMessage();
                                if (!TextUtils.isEmpty(err)) {
                                    msg = err;
                                }
                            }
                            callback.callMainForceExit(msg);
                        }
                        // Called by hand so that the same cleanup runs on the error path as on
                        // success.
                        onCompleted();
                    }

                    @Override
                    public void onNext(GetServerTimeResp getServerTimeResp) {
                        if (callback != null && callback.canOperateView()) {
                            // A user who owns a broadcast that is currently living (with cloud
                            // product other than 5) is not allowed to watch it: the user gets a
                            // toast and the screen closes before any player is set up.
                            if (mCurVideoLiveBroadcast.getCloudProduct() != 5 && mCurVideoLiveBroadcast.isLiving() && mCurVideoLiveBroadcast.getOwner_id().equals(UCManager.getInstance().getCurrentUserId() + "")) {
                                callback.toast(context.getString(R.string.live_is_play_not_watch));
                                callback.callMainFinish();
                                return;
                            } else {
                                //主播进入可以观看的通知
                                callback.callMainChatFragment(mCurVideoLiveBroadcast.getName(), mCurVideoLiveBroadcast.getGid(), null);
                                //主播进入可以观看并且初始化了会话后再进入房间被调用
                                callback.callMainChatRoomAccount(mCurVideoLiveBroadcast.getBid(), isDebugStatus(mCurVideoLiveBroadcast, getServerTimeResp), null);

                                //初始化码率标题
                                callback.initWatchType(mCurVideoLiveBroadcast);

                                callback.setVideoLiveBroadcast(mCurVideoLiveBroadcast);
                            }
                        }
                        // Reward info and the debug countdown are requested even when the view can
                        // no longer be operated; preview below checks the view itself.
                        setLivePlayMsg(mCurVideoLiveBroadcast, getServerTimeResp);
                        constructPlayConfiguration(mCurVideoLiveBroadcast.getPlayPath(), mCurVideoLiveBroadcast.getDisplay() == 1);

                        // The player is attached first; the status then picks the state: 0 stops
                        // it again and shows the pre-start reminder and banner, 1 shows loading, 2
                        // shows closed, and other values change nothing.
                        preview();
                        switch ((int) mCurVideoLiveBroadcast.getBroadcast_status()) {
                            case 0:
                                //					为预开始状态，直接给出预约提醒
                                stop();
                                tellLiveState(Style.LIVE_PRE);
                                callback.setBannerVisibility(View.VISIBLE);
                                break;
                            case 1:
                                //			正在开始状态，播放出错之前要继续播放
                                tellLiveState(Style.LIVE_LOADING);
                                break;
                            case 2:
                                //				结束状态
                                tellLiveState(Style.LIVE_CLOSED);
                                break;
                            default:
                                break;
                        }
                        onCompleted();
                    }
                });
    }

    @Override
    public void start(VideoLiveBroadcast videoLiveBroadcast) {
        // The view is updated with the new broadcast even if the play path turns out not to
        // change.
        mCurVideoLiveBroadcast = videoLiveBroadcast;
        callback.initWatchType(videoLiveBroadcast);
        callback.setVideoLiveBroadcast(mCurVideoLiveBroadcast);
        if (videoLivePlayKitImp != null) {
            VideoLiveMediaPlayer media = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
            // Reset and replay happen only when changePlayPath returns true; otherwise the running
            // player is left as it is.
            if (media.changePlayPath(videoLiveBroadcast.getPlayPath())) {
                Logger.i(TAG, "start playPath:" + videoLiveBroadcast.getPlayPath());
                mCurVideoLiveBroadcast = videoLiveBroadcast;
                reset();
                tellLiveState(Style.LIVE_LOADING);
                play();
            }
        }
    }

    /**
     * 在直播未开始的状态下，判断是否是调试模式
     *
     * @param videoLiveBroadcast
     * @return true 调试模式
     */
    private boolean isDebugStatus(VideoLiveBroadcast videoLiveBroadcast, GetServerTimeResp sResp) {
        // Result is true when server time is earlier than the broadcast's start day with its hour
        // set to the org's begin hour for the slot (0 uses ALL_BEGIN, 1 AM_BEGIN, 2 PM_BEGIN).
        // Minutes and smaller units are zeroed; other slot values keep the parsed time. Example:
        // slot 1 with AM_BEGIN 9 gives 09:00:00.000 of that day, and a server time of 08:30 the
        // same day returns true.
        boolean isDebug = false;
        try {
            Calendar beginDate = Calendar.getInstance();
            Date d = TimeUtils.stringToDate(videoLiveBroadcast.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
            // A null date makes setTime throw; the catch below then returns false.
            beginDate.setTime(d);

            // 如果当前的系统日期大于课程开始时间的具体日期，则不处于调试模式
            if (d != null) {

                if (videoLiveBroadcast.getSlot_time() == 0L) {
                    beginDate.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.ALL_BEGIN);
                    beginDate.set(Calendar.MINUTE, 0);
                    beginDate.set(Calendar.SECOND, 0);
                    beginDate.set(Calendar.MILLISECOND, 0);
                }
                if (videoLiveBroadcast.getSlot_time() == 1L) {
                    beginDate.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.AM_BEGIN);
                    beginDate.set(Calendar.MINUTE, 0);
                    beginDate.set(Calendar.SECOND, 0);
                    beginDate.set(Calendar.MILLISECOND, 0);
                }
                if (videoLiveBroadcast.getSlot_time() == 2L) {
                    beginDate.set(Calendar.HOUR_OF_DAY, GetOrgConfigDao.OrgConfig.PM_BEGIN);
                    beginDate.set(Calendar.MINUTE, 0);
                    beginDate.set(Calendar.SECOND, 0);
                    beginDate.set(Calendar.MILLISECOND, 0);
                }

                if (sResp.getServer_time() < beginDate.getTimeInMillis()) {
                    isDebug = true;
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any failure, including a parse error, leaves the flag false, so the room is treated
            // as not in debug mode.
            e.printStackTrace();
        }
        return isDebug;
    }


    /**
     * Replaces the current broadcast and tags it with this seat so that later charging calls carry
     * it.
     */
    private void initVideoLiveBroadcast(VideoLiveBroadcast broadcast) {
        mCurVideoLiveBroadcast = broadcast;
        mCurVideoLiveBroadcast.setSeat_hid(seat_hid);
    }

    /**
     * Takes the org config from the login response and, on the main thread, fills the reward info
     * and then starts the debug countdown. A newer call cancels the older one; errors are only
     * printed.
     */
    private void setLivePlayMsg(final VideoLiveBroadcast obj, final GetServerTimeResp stResp) {
        if (playMsgSub != null) {
            playMsgSub.unsubscribe();
        }
        playMsgSub = LoginDataManager.getLoginResp()
                .flatMap(new Func1<LoginResp, Observable<OrgConfigResp>>() {
                    @Override
                    public Observable<OrgConfigResp> call(LoginResp loginResp) {
                        return Observable.just(loginResp.getConfig());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrgConfigResp>() {
                    @Override
                    public void call(OrgConfigResp orgConfigResp) {
                        initReward(obj, orgConfigResp);
                        try {
                            // A parse failure here only skips the countdown; the reward info set
                            // above stays in place.
                            startDebugCountdown(obj, stResp, orgConfigResp);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 初始化打赏功能
     */
    private void initReward(VideoLiveBroadcast obj, OrgConfigResp orgConfigResp) {
        if (obj == null || orgConfigResp == null || orgConfigResp.getRewards() == null) {
            return;
        }
        livePlayMsg.setLive(true);
        livePlayMsg.setObjectId(obj.getBid());
        livePlayMsg.setZhuboId(obj.getOwner_id());
        livePlayMsg.setZhuboName(obj.getPresenter());
        livePlayMsg.setConvid(obj.getConv_id());
        StringBuffer rewardType = new StringBuffer();
        if (SmartLiveComConfig.isSmartLiveReward()) {//判断组织打赏功能
            List<Reward> rewards = orgConfigResp.getRewards();
            // Sorts the config's own list in place before the open ones are picked.
            Collections.sort(rewards, new RewardSort());
            for (Reward reward : rewards) {
                if (reward != null && reward.isOpen()) {
                    rewardType.append(reward.getType()).append(",");
                }
            }
        }
        livePlayMsg.setRewardType(rewardType.toString());
        if (callback != null && callback.canOperateView()) {
            callback.liveLoadComplete(livePlayMsg);
        }
    }

    /**
     * 获取计时
     *
     * @throws ParseException
     */
    private void startDebugCountdown(VideoLiveBroadcast obj, GetServerTimeResp stResp, OrgConfigResp orgConfigResp) throws ParseException {

        //显示的是开始时间加上开始时刻，求倒计时时间（时间戳）
        long liveStartMills = getBeginMillis(obj.getBegin_time(), obj.getSlot_time(), orgConfigResp.getLive_slot_times());
        long serverTimeStamp = stResp.getServer_time();
        if (orgConfigResp.isOrgRegister()) {
            if (liveStartMills > serverTimeStamp) {
                liveDebugCountdownTimer = new LiveDebugCountdownTimer(this, liveStartMills - serverTimeStamp);
                liveDebugCountdownTimer.start();
            }
        }
    }

    /**
     * 获取开始时间及时刻的时间戳
     *
     * @param begin_time 开始ISO时间
     * @param s_time     开始时刻
     */
    public static long getBeginMillis(String begin_time, long s_time, List<SlotTimes> sTimes) {
        //获得直播的开始时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.CHINESE);
        Date date = null;
        try {
            date = format.parse(begin_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return 0;
        }
        //日历对象的时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //获得开始时刻的时间
        SlotTimes slotTimesByOrder = null;
        for (SlotTimes sTime : sTimes) {
            if (sTime.getOrder() == s_time) {
                slotTimesByOrder = sTime;
                break;
            }
        }
        if (slotTimesByOrder == null) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        } else {
            // The slot start is cast to int and used as an hour of day.
            calendar.set(Calendar.HOUR_OF_DAY, (int) slotTimesByOrder.getStart());
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 预览直播
     */
    private void preview() {
        if (mCurVideoLiveBroadcast == null) {
            return;
        }
        if (videoLivePlayKitImp != null && callback != null && callback.canOperateView()) {

            VideoLivePlayConfiguration videoLivePlayConfiguration = constructPlayConfiguration(mCurVideoLiveBroadcast.getPlayPath(), (mCurVideoLiveBroadcast.getDisplay() == 1));
            videoLivePlayKitImp.preview(context, playName, videoLivePlayConfiguration, callback.getPlayerContainerViewGroup());
            VideoLiveMediaPlayer media = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
            if (media != null) {
                media.addVideoLiveErrorListener(this);// 添加error监听器
                media.addVideoLiveNetworkListener(this);// 添加网络监听器
                media.addVideoLiveStateListener(this);// 添加播放状态监听器
            }
        }
    }

    /**
     * Maps each state to charging: NONE and PLAY start the heartbeat; LIVE_PRE, LOAD_FAIL,
     * PLAY_FAIL, LIVE_CLOSED and NET_IS_MOBILE stop it. Pause, loading, switching and any other
     * style leave it as it is, so buffering does not interrupt charging.
     */
    private void doPollingCheck(Style pollingStyle) {

        switch (pollingStyle) {
            case NONE:
                startChargeTimer();
                break;
            case PLAY:
                startChargeTimer();
                break;
            case LIVE_PRE:
                stopChargeTimer();
                break;
            case LOAD_FAIL:
                stopChargeTimer();//加载课程时候报错，暂停计费
                break;
            case PLAY_FAIL:
                stopChargeTimer();
                break;
            case LIVE_CLOSED:
                stopChargeTimer();//直播结束暂停计费
                break;
            case LIVE_PAUSE:
                break;
            case LIVE_LOADING:
                break;
            case NET_IS_MOBILE:
                stopChargeTimer();
                break;
            case SWITCH_LINE:
                break;
            default:
                break;
        }
    }

    @Override
    public void stopChargeTimer() {
        if (mTimerSubscription != null) {
            mTimerSubscription.unsubscribe();
        }
        if (mChargingSubscription != null) {
            mChargingSubscription.unsubscribe();
        }
        liveStatusMonitor.destroyChargingSubscription();
        if (mCurVideoLiveBroadcast != null) {
            liveStatusMonitor.stopChargeTimer(mCurVideoLiveBroadcast.getBid(), mCurVideoLiveBroadcast.getHid(), mCurVideoLiveBroadcast.getCurrentWatchType());
        }
    }

    @Override
    public void startChargeTimer() {
        // Does nothing while a delay timer is already active; an already running heartbeat stream
        // is replaced only when a new delay fires.
        if (mTimerSubscription == null || mTimerSubscription.isUnsubscribed()) {
            if (mCurVideoLiveBroadcast != null) {
                //随机推迟后开启心跳上报
                Random random = new Random();
                // Delay is 0 to 299 seconds, because nextInt's bound is exclusive.
                final int rom = random.nextInt(300);
                Logger.i(TAG, "推迟" + rom + "秒开始计费轮询 heart");
                mTimerSubscription = Observable.timer(rom, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // Reads the broadcast current at firing time. The server heart
                                // rate is raised to at least 120, e.g. 60 becomes 120 while 180 is
                                // kept.
                                int heart = mCurVideoLiveBroadcast.getPlayParams().getHeartRate();
                                if (heart < 120) {
                                    Logger.i(TAG, "server return heartRate:" + heart);
                                    heart = 120;
                                }
                                Logger.i(TAG, rom + "秒后开始计费轮询,heart心跳间隔：" + heart);
                                if (mChargingSubscription != null) {
                                    mChargingSubscription.unsubscribe();
                                }
                                mChargingSubscription = liveStatusMonitor.startChargeTimer(mCurVideoLiveBroadcast.getBid(), mCurVideoLiveBroadcast.getHid(), mCurVideoLiveBroadcast.getCurrentWatchType(), heart)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new rx.Subscriber<PlayParams>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Logger.w(TAG, "startChargeTimer heart error:" + e.getMessage());
                                                e.printStackTrace();
                                                // Only the IMP/BROADCAST_NOPLAY error code forces
                                                // the viewer out; any other heartbeat failure is
                                                // just logged and the stream ends.
                                                if (e instanceof DaoException) {
                                                    ExtraErrorInfo errorInfo = ((DaoException) e).getExtraErrorInfo();
                                                    if (errorInfo != null && "IMP/BROADCAST_NOPLAY".equals(errorInfo.getCode())) {
                                                        callback.callMainForceExit(errorInfo.getMessage());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onNext(PlayParams playParams) {
                                            }


                                        });
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                Logger.w(TAG, "startChargeTimer error:" + throwable.getMessage());
                            }
                        });
            }
        }
    }

    @Override
    public void refreshBroadcastInfo(final Runnable onSuccessCall) {
        if (refreshSub != null) {
            return;
        }
        Logger.i(TAG, "refreshBroadcastInfo");
        refreshSub = videoLiveBroadcastDao.getObservable(this.seat_hid, mCurVideoLiveBroadcast.getCurrentWatchType(), null).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<VideoLiveBroadcast>() {
            @Override
            public void onCompleted() {
                refreshSub = null;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                refreshSub = null;
            }

            @Override
            public void onNext(VideoLiveBroadcast videoLiveBroadcast) {
                mCurVideoLiveBroadcast = videoLiveBroadcast;
                onSuccessCall.run();
            }
        });

    }

    /**
     * Single funnel for state: it records the style, adjusts charging and then asks the view to
     * show the reminder for it.
     */
    private void tellLiveState(Style style) {
        localLiveState = style;
        doPollingCheck(style);
        if (callback != null && callback.canOperateView()) {
            callback.remindUser(style, mCurVideoLiveBroadcast, null);

        }
    }

    @Override
    public void play() {
        if (callback == null || !callback.canOperateView()) {
            return;
        }

        Logger.d(TAG, "play()");
        if (videoLivePlayKitImp != null) {
            try {
                videoLivePlayKitImp.play(playName);
            } catch (BaseVideoLiveError e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 重置播放器，当重置视频播放地址的时候调用
     */
    private void reset() {
        Logger.d(TAG, "reset()");
        if (videoLivePlayKitImp != null) {

            try {
                videoLivePlayKitImp.reset(playName);
            } catch (BaseVideoLiveError e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pause() {
        Logger.d(TAG, "pause()");
        if (mCurVideoLiveBroadcast != null && videoLivePlayKitImp != null) {
            try {
                videoLivePlayKitImp.stop(playName);
                isPause = true;
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }

        }
    }

    @Override
    public void stop() {
        Logger.d(TAG, "stop()");
        if (mCurVideoLiveBroadcast != null && videoLivePlayKitImp != null) {
            try {
                videoLivePlayKitImp.stop(playName);
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }

        }
    }

    @Override
    public void resume() {
        Logger.d(TAG, "resume()");
        if (mCurVideoLiveBroadcast != null && videoLivePlayKitImp != null) {
            try {
                // Restarts only after pause, and clears the flag so a second resume does nothing.
                if (isPause) {
                    videoLivePlayKitImp.play(playName);
                    isPause = false;
                }
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }
    }

    @Override
    public void switchLine(VideoLiveBroadcast videoLiveBroadcast, boolean isAudioLine) {
        if (videoLivePlayKitImp == null) {
            return;
        }
        VideoLiveMediaPlayer media = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
        if (media.changePlayPath(videoLiveBroadcast.getPlayPath())) {
            Logger.i(TAG, "switchLine playPath:" + videoLiveBroadcast.getPlayPath());
            mCurVideoLiveBroadcast = videoLiveBroadcast;
            reset();
            play();
            if (callback != null && callback.canOperateView()) {
                callback.setIsAudioLine(isAudioLine);
            }
        }
    }

    @Override
    public void reload() {
        if (mStartBroadcastSubscription != null) {
            return;
        }
        if (mCurVideoLiveBroadcast == null) {
            return;
        }
        reset();

        // The current broadcast is passed along with its watch type so the fetch keeps the same
        // stream quality.
        mStartBroadcastSubscription = videoLiveBroadcastDao.getObservable(seat_hid, mCurVideoLiveBroadcast.getCurrentWatchType(), mCurVideoLiveBroadcast)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<VideoLiveBroadcast>() {
                    @Override
                    public void onCompleted() {
                        mStartBroadcastSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w(TAG, "reload onError:" + e.getMessage());
                        tellLiveState(Style.LOAD_FAIL);
                        onCompleted();
                    }

                    @Override
                    public void onNext(VideoLiveBroadcast broadcast) {
                        mCurVideoLiveBroadcast = broadcast;
                        constructPlayConfiguration(broadcast.getPlayPath(), (broadcast.getDisplay() == 1));
                        if (videoLivePlayKitImp != null) {
                            videoLivePlayKitImp.getVideoLiveMediaPlayer(playName).changePlayPath(broadcast.getPlayPath());
                        }
                        play();

                        onCompleted();
                    }
                });
    }

    @Override
    public boolean hasNet() {
        boolean isOnline = networkChecker.isOnline(context);
        return isOnline;
    }

    @Override
    public void destroy() {
        Logger.d(TAG, "destroy()");
        //释放hander的所有
        removePlayRunnable();
        if (mTimerSubscription != null) {
            mTimerSubscription.unsubscribe();
        }
        if (liveDebugCountdownTimer != null) {
            liveDebugCountdownTimer.cancel();
        }
        if (liveStatusMonitor != null) {
            // Seat-out uses the bid and seat passed to the constructor, not the current
            // broadcast's.
            liveStatusMonitor.liveSeatOut(bid, seat_hid);
            liveStatusMonitor.destroyChargingSubscription();
        }
        if (mCurVideoLiveBroadcast != null) {
            liveStatusMonitor.stopChargeTimer(mCurVideoLiveBroadcast.getBid(), mCurVideoLiveBroadcast.getHid(), mCurVideoLiveBroadcast.getCurrentWatchType());
        }
        if (videoLivePlayKitImp != null) {
            try {
                VideoLiveMediaPlayer media = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
                if (media != null) {
                    media.removeVideoLiveErrorListener(this);// 移除error监听器
                    media.removeVideoLiveNetworkListener(this);// 移除网络监听器
                    media.removeVideoLiveStateListener(this);// 移除播放状态监听器
                }
                videoLivePlayKitImp.destory(playName);
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }
        if (mStartBroadcastSubscription != null) {
            mStartBroadcastSubscription.unsubscribe();
        }
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        if (switchSubscription != null) {
            switchSubscription.unsubscribe();
        }
        if (mChargingSubscription != null) {
            mChargingSubscription.unsubscribe();
        }
        if (playMsgSub != null) {
            playMsgSub.unsubscribe();
        }

        if (refreshSub != null) {
            refreshSub.unsubscribe();
        }
    }

    /**
     * 切换流的分辨率
     *
     * @param isAudioLine 是否是音频线
     * @param watch_type
     */
    @Override
    public void switchVideoRate(int websocketId, final int watch_type, final boolean isAudioLine) {
        Logger.i(TAG, "switchVideoRate watch_type:" + watch_type);
        if (mCurVideoLiveBroadcast == null) {
            Logger.d(TAG, "switchVideoRate(); mCurVideoLiveBroadcast is null");
            return;
        }
        if (watch_type == mCurVideoLiveBroadcast.getCurrentWatchType()) {
            Logger.d(TAG, "switchVideoRate(); 选择相同的码率");
            return;
        }
        if (switchSubscription != null) {
            switchSubscription.unsubscribe();
        }
        switchSubscription = new LiveChargingStartDao()
                .getObservableBySwitch(String.valueOf(mCurVideoLiveBroadcast.getBid()), watch_type, seat_hid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<PlayParams>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof DaoException) {
                            DaoException daoException = (DaoException) e;
                            // A DaoException with error info shows the server message unless the
                            // code is one of the four listed; those codes and DaoExceptions
                            // without info stay silent, and any other error shows the generic
                            // switch-failed text.
                            if (daoException.getExtraErrorInfo() != null
                                    && !"IMP/WATCH_LIMIT".equals(daoException.getExtraErrorInfo().getCode())
                                    && !"IMP/HAS_END".equals(daoException.getExtraErrorInfo().getCode())
                                    && !"IMP/HAS_NO_BORADCAST".equals(daoException.getExtraErrorInfo().getCode())
                                    && !"IMP/HAS_NO_ROLE".equals(daoException.getExtraErrorInfo().getCode())) {
                                String err = daoException.getExtraErrorInfo().getMessage();
                                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            RemindUtils.instance.showMessage(context, context.getString(R.string.live_player_switch_rate_fail));
                        }
                    }

                    @Override
                    public void onNext(PlayParams playParam) {
                        // A null or invalid response is replaced by an empty PlayParams, so the
                        // broadcast always receives a params object.
                        if (playParam == null || !playParam.isVaild()) {
                            Logger.d(TAG, "switchVideoRate(); get PlayParams is null");
                            playParam = new PlayParams();
                        }
                        Logger.i(TAG, "switchVideoRate requestPlayParamsDao url:" + playParam.getPlayurl());
                        //更新Video对象
                        mCurVideoLiveBroadcast.setPlayParams(playParam);
                        if (callback != null && callback.canOperateView()) {
                            // SWITCH_LINE leaves charging running; switchLine then applies the new
                            // path and the view is notified.
                            tellLiveState(Style.SWITCH_LINE);
                            //切换播放地址
                            switchLine(mCurVideoLiveBroadcast, isAudioLine);
                            callback.notifySwitchVideoRate(mCurVideoLiveBroadcast, isAudioLine, null);
                        }
                    }
                });
    }

    @Override
    public VideoLiveBroadcast getBroadcast() {
        return mCurVideoLiveBroadcast;
    }

    @Override
    public void share2Social() {
        if (mCurVideoLiveBroadcast == null) {
            return;
        }
        Observable<Pair<String, String>> obserable = send2Social(context,
                mCurVideoLiveBroadcast.getBid(),
                mCurVideoLiveBroadcast.getName(),
                String.format(context.getResources().getString(R.string.live_share_content), mCurVideoLiveBroadcast.getSummary()),
                mCurVideoLiveBroadcast.getBannerPath());
        obserable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<String,String>>() {
                    @Override
                    public void call(Pair<String, String> shareUrlPair) {
                        Logger.d(TAG, "share2Social();" +
                                "shareUrl = " + shareUrlPair.first +
                                " ;shareCmp= " + shareUrlPair.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(TAG, "share2Social();");
                        if (callback != null && callback.canOperateView()) {
                            callback.toast(context.getString(R.string.live_share_fail));
                        }
                    }
                });
    }

    @Override
    public LivePlayMsg getLivePlayMsg() {
        return livePlayMsg;
    }

    @Override
    public void dealISDPMessage(ISDPMessage sdpMessage) {
        Logger.d(TAG, "dealISDPMessage();" + sdpMessage.getRawMessage());
        BaseLiveCustomMessage msg = LiveCustomMsgRuler.parse(sdpMessage.getRawMessage());
        if (msg != null && msg instanceof LiveNetworkNotifyMsg) {
            zhuboNetworkState = ((LiveNetworkNotifyMsg) msg).getMessage().getStatus();
            if (localLiveState == Style.LIVE_LOADING) {
                onLiveLoading(null);
            }
        }
    }

    @Override
    public void onSeekCompleted() {

    }

    /**
     * 播放器出现错误的回调
     */
    @Override
    public void onError(BaseVideoLiveError e, Object videoLiveMediaPlayer) {
        Logger.d(TAG, "onError();");
        stop();
        tellLiveState(Style.LOAD_FAIL);
        removePlayRunnable();
    }

    /**
     * 视频淮备好的回调
     */
    @Override
    public void onLivePrepared(Object videoLiveMediaPlayer) {

    }

    @Override
    public void onLiveStartPlay(Object videoLiveMediaPlayer) {
        Logger.d(TAG, "onLiveStartPlay();");
        zhuboNetworkState = "well";
        tellLiveState(Style.PLAY);
        if (callback != null && callback.canOperateView()) {
            callback.setBannerVisibility(View.INVISIBLE);
        }
        removePlayRunnable();
    }

    @Override
    public void onLiveStopPlay(Object videoLiveMediaPlayer) {
        removePlayRunnable();
        Logger.d(TAG, "onLiveStopPlay();");
    }

    @Override
    public void onLiveCompleted(Object videoLiveMediaPlayer) {
        Logger.d(TAG, "onLiveCompleted();");
        tellLiveState(Style.LIVE_CLOSED);
    }

    /**
     * Removes before posting so at most one retry is pending; each call restarts the delay on the
     * container's message queue. Requires a view with a non-null container.
     */
    private void addPlayRunnable(int delayMillis) {
        if (callback == null) {
            return;
        }
        callback.getPlayerContainerViewGroup().removeCallbacks(playRunnable);
        callback.getPlayerContainerViewGroup().postDelayed(playRunnable, delayMillis);
    }

    /**
     * A single instance, so removeCallbacks can match and drop it.
     */
    private Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            play();
        }
    };

    private void removePlayRunnable() {
        if (callback == null) {
            return;
        }
        callback.getPlayerContainerViewGroup().removeCallbacks(playRunnable);
    }

    @Override
    public void onLiveLoading(Object videoLiveMediaPlayer) {
        Logger.d(TAG, "onLiveLoading();");
        tellLiveState(Style.LIVE_LOADING);
        if ("bad".equals(zhuboNetworkState) || "verybad".equals(zhuboNetworkState)) {
            tellLiveState(Style.LIVE_LOADING_IN_ZHUBO);
        }
        addPlayRunnable(15000);
    }

    @Override
    public void onLiveStateChange(Object videoLiveMediaPlayer, int what, String extra) {
        Logger.d(TAG, "onLiveStateChange();");
    }

    @Override
    public void onNetworkChange(int oldNetwork, Object videoLiveMediaPlayer, String oldNetSpeedStr) {
        Logger.d(TAG, "onNetworkChange();");
        // 1 表示网络连接状态变化
        if (oldNetwork == 1) {
            if (videoLiveMediaPlayer instanceof ConnectivityChanged) {
                ConnectivityStatus status = ((ConnectivityChanged) videoLiveMediaPlayer).getConnectivityStatus();
                if (callback != null && callback.canOperateView()) {
                    callback.onNetChange(status);
                }
            }
        }
    }


    /**
     * 适用于分享到社轮
     *
     * @param context
     */
    private Observable<Pair<String, String>> send2Social(final Context context, final String bid, final String title,
                                                         final String content, final String shareImgURL) {
        return Observable
                .create(new Observable.OnSubscribe<Pair<String, String>>() {
                    @Override
                    public void call(Subscriber<? super Pair<String, String>> subscriber) {
                        String shareUrl = "";
                        String shareCmp = "";
                        String vorg = "";
                        long hostOrgId = -1;
                        VORGManager vorgManager = VORGManager.getInstance();
                        vorg = vorgManager.getVORGName();
                        try {
                            // If the lookup fails, hostOrgId keeps the value -1 and is still
                            // written into the vorg link.
                            hostOrgId = vorgManager.getVOrganizationId();
                        } catch (DaoException e) {
                        }
                        try {
                            User user = UCManager.getInstance().getCurrentUser().getUserInfo();
                            if (user == null) {
                                // A missing user or organisation ends the stream with an error
                                // before anything is shared.
                                subscriber.onError(new BaseException("user == null"));
                                return;
                            }
                            Organization mOrganization = user.getOrganization();
                            if (mOrganization == null) {
                                subscriber.onError(new BaseException("mOrganization == null"));
                                return;
                            }
                            // Only the organisation name is URL-encoded; the other values go into
                            // the link as they are.
                            String orgName = encodeParam(mOrganization.getOrgName());
                            String appId = AppFactory.instance().getEnvironment("appid", "");
                            if (!TextUtils.isEmpty(vorg)) {
                                if (!TextUtils.isEmpty(appId)) {
                                    shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "" +
                                                    "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s",
                                            hostOrgId, vorg, mOrganization.getOrgId(), orgName, appId, bid);
                                } else {
                                    shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "" +
                                                    "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s#/live/%s",
                                            hostOrgId, vorg, mOrganization.getOrgId(), orgName, bid);
                                }
                            } else {
                                if (!TextUtils.isEmpty(appId)) {
                                    shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "" +
                                                    "?orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s",
                                            mOrganization.getOrgId(), orgName, appId, bid);
                                } else {
                                    shareUrl = String.format(SmartLiveEnvironment.getLiveShareHost() + "" +
                                                    "?orgid=%s&orgname=%s#/live/%s",
                                            mOrganization.getOrgId(), orgName, bid);
                                }
                            }
                            shareCmp = CompPage_GoLivePage.getFullCmp(String.valueOf(bid));
                            shareCmp = shareCmp + (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
                            // The biz-type parameter is appended at the very end, after the
                            // #/live/ part, and only when it is set.
                            shareUrl = shareUrl + (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE : "");
                            // The share event is fired before the pair is emitted, so a subscriber
                            // only logs a share that has already been sent.
                            SmartLiveSDPManager.sendSocialTriggerEvent(context, title, content, shareImgURL, shareUrl, shareCmp);
                            subscriber.onNext(new Pair<>(shareUrl, shareCmp));
                        } catch (DaoException e) {
                            subscriber.onError(e);
                        } catch (AccountException e) {
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                });
    }

    /**
     * Null stays null. Otherwise the value is form-encoded as UTF-8, e.g. "A B" becomes "A+B"; if
     * the encoding is somehow unavailable, the raw value is returned.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void onBgDebugStart() {
        if (callback != null && callback.canOperateView()) {
            callback.onBgDebugStart();
        }
    }

    @Override
    public void onBgDebugProcess(long second) {
        if (callback != null && callback.canOperateView()) {
            callback.onBgDebugProcess(second);
        }
    }

    @Override
    public void onBgDebugFinish() {
        if (callback != null && callback.canOperateView()) {
            callback.onBgDebugFinish();
        }
    }
}
