/*
 * Plays a replay in the enterprise play screen and adds a speed sheet, a remind overlay with
 * reload and a 60-second loading timeout, cache-download broadcasts and a stream of messages timed
 * to playback. The style passed to remindUser drives most of the state: NONE marks playback active
 * and starts two RxJava interval timers, PAUSE stops them, and LOADING arms the timeout. The
 * producer timer asks the presenter for messages in 20-second windows not yet listed in
 * danMuRecordHashSet. addReplayMessage files each batch into mBarrageISDPMessages_MAP by barrage
 * second and records the window. The consumer timer reads the current second's list and hands each
 * message to the activity's addDanmaku on the main thread, with the shared map and set guarded by
 * the fragment's monitor.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.android.skin.log.Logger;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.core.play.entity.ReplayMessageItems;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.list.fragment.ReplaySegmentFragment;
import com.nd.sdp.live.impl.list.fragment.SmartAnchorFragment;
import com.nd.sdp.live.impl.list.fragment.SmartRecommendListFragment;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.widget.SmartPlayController;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseReplayRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.speed.LiveReplaySpeedSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EnterpriseLiveReplayFragment extends SmartLiveReplayFragment {
    /**
     * Maps a barrage second to the messages due at that second. It is written by addReplayMessage
     * and read by the consumer timer, both holding the fragment's lock.
     */
    private HashMap<Integer, List<ISDPMessage>> mBarrageISDPMessages_MAP = new HashMap();
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Set by replayLoadComplete and null until then. popupSwitchSpeed, the cache receiver and the
     * anchor tab in getChildPagerObservable all skip their work while it is null.
     */
    private ReplayEntity mReplayEntity = null;
    private Subscription danMuKuConsumeSubscription;
    private Subscription danMuKuProducerSubscription;
    private TextView tvReplaySpeed;
    /**
     * Last speed applied by switchSpeed. It is handed to the speed sheet so the sheet opens on the
     * current choice.
     */
    private float replaySpeed = 1.0F;
    protected EnterpriseReplayRemindLayout userRemindLayout;
    /**
     * True only while the last remind style was NONE. It gates the speed sheet, the pause click in
     * onPause and whether a finished cache download restarts or pauses playback.
     */
    protected boolean isPalyingStyle = false;
    /**
     * Start second of each 20-second window already loaded, for example 40 for a request covering
     * seconds 40 to 59.
     */
    private HashSet<Integer> danMuRecordHashSet = new HashSet<>();
    /**
     * Last playback second the consumer timer handled. It starts at -1 so the first tick at second
     * 0 still counts as a new second.
     */
    private int lastTime = -1;
    private DialogFragment liveReplaySpeedDialogFragment;

    public EnterpriseLiveReplayFragment() {
    }

    /**
     * The replay id key is read back in getChildPagerObservable.
     */
    public static EnterpriseLiveReplayFragment newInstance(String replayId, String path, String convId) {
        Bundle bundle = new Bundle();
        EnterpriseLiveReplayFragment fragment = new EnterpriseLiveReplayFragment();
        bundle.putString("BUNDLE_KEY_REPLAY_ID", replayId);
        bundle.putString("BUNDLE_KEY_BANNER_PATH", path);
        bundle.putString("conversationId", convId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getLayoutResource() {
        return R.layout.live_fragment_enterprise_live_replayer;
    }

    /**
     * The receiver listens for cache results on local broadcasts from creation on and is
     * unregistered in onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(this.getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ilc_replay_cache_callback");
        this.mLocalBroadcastManager.registerReceiver(this.mIlcReplayCacheBroadcastReceiver, intentFilter);
    }

    /**
     * A speed change from the controller opens the sheet only while playback is in the NONE style.
     */
    public void onVideoSpeedChangeByController() {
        super.onVideoSpeedChangeByController();
        if (this.isPalyingStyle) {
            this.popupSwitchSpeed();
        }

    }

    /**
     * Any sheet already added is dismissed first, so at most one sheet is shown at a time. Nothing
     * opens until the replay entity has loaded.
     */
    public void popupSwitchSpeed() {
        super.popupSwitchSpeed();
        if (this.mReplayEntity != null) {
            if (this.liveReplaySpeedDialogFragment != null && this.liveReplaySpeedDialogFragment.isAdded()) {
                this.liveReplaySpeedDialogFragment.dismiss();
            }
            this.liveReplaySpeedDialogFragment = LiveReplaySpeedSheetDialogFragment.newInstance(this.mReplayEntity, this.replaySpeed);
            this.liveReplaySpeedDialogFragment.show(((EnterpriseLivePlayActivity)this.act).getSupportFragmentManager(), this.liveReplaySpeedDialogFragment.getTag());
            if (this.act != null && this.act instanceof EnterpriseLivePlayActivity) {
                ((EnterpriseLivePlayActivity)this.act).setToolsBarPushAnimation(false);
                ((EnterpriseLivePlayActivity)this.act).setLandscapeChatFragmentPushAnimation(false);
            }
        }

    }

    /**
     * Applies the speed to the presenter, shows its label in the controller and keeps it for the
     * next sheet. It always returns true.
     */
    public boolean switchSpeed(float speed) {
        this.presenter.setPlaySpeed(speed);
        this.tvReplaySpeed.setText(LiveReplaySpeedSheetDialogFragment.SpeedFloat2String(speed));
        this.replaySpeed = speed;
        return true;
    }

    /**
     * Wires the remind overlay: its reload button goes through doReload, which checks the network
     * first, and touches on it toggle the tool bar and the controller.
     */
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        this.userRemindLayout = (EnterpriseReplayRemindLayout)view.findViewById(R.id.url_remind);
        this.userRemindLayout.initReLoadClickInterface(new EnterpriseReplayRemindLayout.ReLoadClickInterface() {
            public void relaod() {
                EnterpriseLiveReplayFragment.this.doReload();
            }
        });
        this.userRemindLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (EnterpriseLiveReplayFragment.this.getParentActivity() != null) {
                    Rect outRect = new Rect();
                    EnterpriseLiveReplayFragment.this.getPlayController().getGlobalVisibleRect(outRect);
                    boolean isShowBar = EnterpriseLiveReplayFragment.this.getParentActivity().getToolsBarVisibility();
                    // Toggles when the bar is hidden, or when it is shown and the touch falls
                    // outside the controller's visible rectangle. So a tap on the controller while
                    // the bar is shown leaves it visible, while a tap elsewhere hides it.
                    if (!isShowBar || !outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                        EnterpriseLiveReplayFragment.this.getParentActivity().setToolsBarPushAnimation(!isShowBar);
                        EnterpriseLiveReplayFragment.this.startVideoControllerAnim(!isShowBar);
                        EnterpriseLiveReplayFragment.this.getParentActivity().setLandscapeChatFragmentPushAnimation(false);
                    }
                }

                // Returning false leaves the touch unconsumed, so views below the overlay still
                // receive it.
                return false;
            }
        });
        // switchSpeed writes into this label. Pop chat starts off here and is switched on in
        // landscape by onConfigurationChanged.
        this.tvReplaySpeed = (TextView)this.videoController.findViewById(R.id.vpc_speed);
        this.videoController.enableVpcPopChat(false);
    }

    public void onClick(View v) {
    }

    /**
     * Builds the tab pages on the io scheduler. The anchor tab needs a positive owner id and a
     * product type other than 5, the segment tab needs at least one segment and the recommend tab
     * needs IF_RECOMMEND to be nonzero. Each page takes the list size at the moment it is added as
     * its index, so the order is anchor, segment, recommend. mReplayEntity is captured when this
     * method is called; if it is still null there, no anchor tab is made.
     */
    public Observable<List<BaseSmartPlayerFragment.InnerPage>> getChildPagerObservable() {
        if (this.getArguments() != null) {
            this.replayID = this.getArguments().getString("BUNDLE_KEY_REPLAY_ID");
        }

        return Observable.just(this.mReplayEntity).flatMap(new Func1<ReplayEntity, Observable<List<BaseSmartPlayerFragment.InnerPage>>>() {
            public Observable<List<BaseSmartPlayerFragment.InnerPage>> call(ReplayEntity replayEntity) {
                long uid = 0L;
                if (replayEntity != null && replayEntity.getSource() != null && !TextUtils.isEmpty(replayEntity.getSource().getOwner_id())) {
                    // A non-numeric owner id makes parseLong throw, and the error reaches the
                    // subscriber instead of a page list.
                    uid = Long.parseLong(replayEntity.getSource().getOwner_id());
                }

                final List<BaseSmartPlayerFragment.InnerPage> pages = new ArrayList();
                if (uid > 0L && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 5L) {
                    pages.add(EnterpriseLiveReplayFragment.this.new InnerPage(R.id.sl_play_tab_anchor, R.string.live_anchor, SmartAnchorFragment.newInstance(uid, "-1", replayEntity.getScope_type(), false), pages.size()));
                }

                // The same pages list is shared with the inner function, which appends its tabs
                // after any anchor tab and then emits the finished list.
                return (new ReplySegmentListDao()).getListData(String.valueOf(EnterpriseLiveReplayFragment.this.replayID), 0L).flatMap(new Func1<ReplaySegmentList, Observable<List<BaseSmartPlayerFragment.InnerPage>>>() {
                    public Observable<List<BaseSmartPlayerFragment.InnerPage>> call(ReplaySegmentList replaySegmentList) {
                        if (replaySegmentList.items != null && replaySegmentList.items.size() > 0) {
                            pages.add(EnterpriseLiveReplayFragment.this.new InnerPage(R.id.sl_play_tab_segment, R.string.live_replay_segment, ReplaySegmentFragment.newInstance(String.valueOf(EnterpriseLiveReplayFragment.this.replayID)), pages.size()));
                        }

                        if (GetOrgConfigDao.OrgConfig.IF_RECOMMEND != 0L) {
                            pages.add(EnterpriseLiveReplayFragment.this.new InnerPage(R.id.sl_play_tab_recommend, R.string.live_recommend, SmartRecommendListFragment.newInstance(EnterpriseLiveReplayFragment.this.replayID), pages.size()));
                        }

                        return Observable.just(pages);
                    }
                }).subscribeOn(Schedulers.io());
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> isShowSegmentBtnObservable() {
        return null;
    }

    /**
     * Only ReplaySegment objects switch the presenter's segment. Null and any other type are
     * ignored.
     */
    public void changeDisplayData(Object object) {
        if (object != null) {
            if (object instanceof ReplaySegment) {
                ReplaySegment replaySegment = (ReplaySegment)object;
                this.presenter.changeSegmentData(replaySegment);
            }

        }
    }

    /**
     * Leaving the screen while playing clicks the controller's state button. The loading timeout
     * is cancelled so it cannot fire a reload in the background.
     */
    public void onPause() {
        super.onPause();
        if (this.videoController != null && this.isPalyingStyle) {
            this.videoController.doClick4State();
        }

        this.removeLoadingTimeout();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Tears down the presenter, both message timers and the cache receiver, then drops the set of
     * loaded windows.
     */
    public void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
        this.stopProducerTimer();
        this.stopConsumeTimer();
        if (this.mLocalBroadcastManager != null && this.mIlcReplayCacheBroadcastReceiver != null) {
            this.mLocalBroadcastManager.unregisterReceiver(this.mIlcReplayCacheBroadcastReceiver);
        }

        this.danMuRecordHashSet.clear();
        this.danMuRecordHashSet = null;
    }

    /**
     * Keeps the loaded entity for the speed sheet, the tabs and the cache receiver, and forwards
     * it to the play activity.
     */
    public void replayLoadComplete(ReplayEntity info) {
        this.mReplayEntity = info;
        if (this.act != null && this.act instanceof SmartLivePlayActivity) {
            ((SmartLivePlayActivity)this.act).replayLoadComplete(this.mReplayEntity);
        }

    }

    /**
     * Acts only on broadcasts whose ReplayId matches the loaded replay. "isAdd" shows a toast and
     * "isError" shows a failure message. "isCompleted" restarts or pauses according to
     * isPalyingStyle and seeks back to the earlier position. The activity's download view is told
     * the result in every matching case.
     */
    private BroadcastReceiver mIlcReplayCacheBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String callBackResult = intent.getStringExtra("result");
            String replayID = intent.getStringExtra("ReplayId");
            if (EnterpriseLiveReplayFragment.this.mReplayEntity != null && EnterpriseLiveReplayFragment.this.mReplayEntity.getReplay_id().equals(replayID)) {
                if (callBackResult.equals("isAdd")) {
                    Toast.makeText(context, R.string.live_replay_cache_isadd, Toast.LENGTH_SHORT).show();
                }

                if (callBackResult.equals("isCompleted")) {
                    RemindUtils.instance.showMessage(context, R.string.live_replay_cache_succ);
                    // The position is read before start or pause, so the seek afterwards puts
                    // playback back where it was.
                    int currentPosition = EnterpriseLiveReplayFragment.this.presenter.getCurrentPosition();
                    if (EnterpriseLiveReplayFragment.this.isPalyingStyle) {
                        EnterpriseLiveReplayFragment.this.presenter.start();
                    } else {
                        EnterpriseLiveReplayFragment.this.presenter.pause();
                    }

                    EnterpriseLiveReplayFragment.this.presenter.seekTo(currentPosition);
                }

                if (callBackResult.equals("isError")) {
                    RemindUtils.instance.showMessage(context, R.string.live_replay_cache_fail);
                }

                ((SmartLivePlayActivity)EnterpriseLiveReplayFragment.this.act).notifyReplayDownloadViewStatus(callBackResult);
            }

        }
    };

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows the pop chat and speed buttons and hides expand. Portrait does the
        // reverse.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.videoController.enableVpcPopChat(true);
            this.videoController.enableVpcExpands(false);
            this.videoController.enableVpcSpeed(true);
            if (this.act != null && this.act instanceof SmartLivePlayActivity) {
                ((SmartLivePlayActivity)this.act).setLandscapeChatFragmentPushAnimation(false);
            }
        } else {
            this.videoController.enableVpcPopChat(false);
            this.videoController.enableVpcExpands(true);
            this.videoController.enableVpcSpeed(false);
        }

    }

    /**
     * Offline, it shows the message and the NO_NETWORK overlay without reloading. Online, it shows
     * LOADING, which arms the timeout through remindUser only if that path is taken, and marks the
     * controller as Playing before reloading.
     */
    private void doReload() {
        if (!this.presenter.hasNet()) {
            RemindUtils.instance.showMessage(this.act.getApplicationContext(), R.string.live_remind_net_is_off_line);
            this.userRemindLayout.switchRemind(Style.NO_NETWORK);
        } else {
            this.userRemindLayout.switchRemind(Style.LOADING);
            this.videoController.setVpcShow(SmartPlayController.PlayState.Playing);
            this.reload();
        }

    }

    /**
     * Maps each overlay style to player work. FINISH completes the controller and SWITCH_VIDEO
     * resets it. PAUSE stops both message timers and NONE restarts them, so messages flow only
     * while playing. LOAD_FAIL shows the controller in Pause.
     */
    public void remindUser(Style style) {
        AppDebugUtils.logd(this.getClass().getSimpleName(), "remindUser style:" + style);
        if (this.userRemindLayout != null) {
            this.userRemindLayout.switchRemind(style);
        }

        if (style == Style.FINISH) {
            this.videoController.complete();
        } else if (style == Style.SWITCH_VIDEO) {
            this.videoController.reset();
        } else if (style == Style.PAUSE) {
            this.stopProducerTimer();
            this.stopConsumeTimer();
        } else if (style == Style.NONE) {
            this.startProducerTimer();
            this.startConsumeTimer();
        } else if (style == Style.LOAD_FAIL) {
            this.videoController.setVpcShow(SmartPlayController.PlayState.Pause);
        }

        // Only LOADING keeps a timeout pending, and every other style cancels it.
        if (style == Style.LOADING) {
            this.setLoadingTimeout();
        } else {
            this.removeLoadingTimeout();
        }

        if (style == Style.NONE) {
            this.isPalyingStyle = true;
        } else {
            this.isPalyingStyle = false;
            if (this.tvCaption != null) {
                // The caption is hidden in every non-playing style.
                this.tvCaption.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Cancels any pending timeout first so only one is queued, then posts a new one for 60000 ms
     * on the overlay.
     */
    private void setLoadingTimeout() {
        this.removeLoadingTimeout();
        if (this.userRemindLayout != null) {
            this.userRemindLayout.postDelayed(this.mLoadingTimeOut, 60000L);
        }

    }

    private void removeLoadingTimeout() {
        if (this.userRemindLayout != null) {
            this.userRemindLayout.removeCallbacks(this.mLoadingTimeOut);
        }

    }

    /**
     * After 60 s it reloads only if the fragment is still attached to an activity and the overlay
     * is still in LOADING. A style change in between has already removed it.
     */
    private Runnable mLoadingTimeOut = new Runnable() {
        public void run() {
            if (EnterpriseLiveReplayFragment.this.getActivity() != null && !EnterpriseLiveReplayFragment.this.isDetached()) {
                if (EnterpriseLiveReplayFragment.this.userRemindLayout != null && EnterpriseLiveReplayFragment.this.userRemindLayout.getCurrentPlayState() == Style.LOADING) {
                    Logger.i(this.getClass().getSimpleName(), "mLoadingTimeOut loading time out reload");
                    EnterpriseLiveReplayFragment.this.reload();
                }

            }
        }
    };

    public Style getCurrentRemindStyle() {
        return this.userRemindLayout.getCurrentPlayState();
    }

    /**
     * Going offline reports an error whose text is the formatted "watching" string for the replay
     * tab, a colon and the offline message, and shows the offline message.
     */
    public void onNetChange(ConnectivityStatus status) {
        super.onNetChange(status);
        if (this.userRemindLayout != null) {
            if (ConnectivityStatus.OFFLINE == status) {
                String contentSimple = this.getResources().getString(R.string.live_remind_net_is_off_line);
                String tabName = this.getResources().getString(R.string.live_list_tab_replay);
                VLCEventDao.reportError(String.format("%s:%s", new Object[]{String.format(this.getResources().getString(R.string.live_list_in_watch), new Object[]{tabName}), contentSimple}));
                RemindUtils.instance.showMessage(this.act.getApplicationContext(), R.string.live_remind_net_is_off_line);
            } else if (ConnectivityStatus.MOBILE_CONNECTED == status) {
            }
        }

    }

    /**
     * Runs only when SYNC_REPLAY_HISTROY_MESSAGE is 1, and cancels any earlier producer first. It
     * ticks at once and then every 333 ms and turns the player position from ms into whole
     * seconds. For an unloaded window it asks for the 20 seconds that contain it. For example,
     * 47500 ms gives 47, which gives a request for 40 to 59. Until addReplayMessage records that
     * window, each tick asks again.
     */
    private void startProducerTimer() {
        if (GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1L) {
            if (this.danMuKuProducerSubscription != null) {
                this.danMuKuProducerSubscription.unsubscribe();
            }

            this.danMuKuProducerSubscription = Observable.interval(0L, 333L, TimeUnit.MILLISECONDS).map(new Func1<Long, List<ISDPMessage>>() {
                public List<ISDPMessage> call(Long aLong) {
                    int currentTime = (int)((long)EnterpriseLiveReplayFragment.this.getCurrentPositionForController() / 1000L);
                    if (!EnterpriseLiveReplayFragment.this.isHadThisDanMu(currentTime)) {
                        currentTime = currentTime / 20 * 20;
                        EnterpriseLiveReplayFragment.this.presenter.requestMessagesData(String.valueOf(EnterpriseLiveReplayFragment.this.replayID), currentTime, currentTime + 19, 0, 10);
                    }

                    // The producer emits nothing useful, and its onNext ignores the null.
                    return null;
                }
            }).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ISDPMessage>>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                public void onNext(List<ISDPMessage> isdpMessages) {
                }
            });
        }

    }

    /**
     * Runs only under the same flag and cancels any earlier consumer first. Its first tick comes
     * after 333 ms. Comparing against lastTime passes each second's messages on once while
     * playback stays in that second, even though about three ticks fall in each second. Moving 10
     * to 11 and back to 10 delivers second 10 again.
     */
    private void startConsumeTimer() {
        if (GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 1L) {
            if (this.danMuKuConsumeSubscription != null) {
                this.danMuKuConsumeSubscription.unsubscribe();
            }

            this.danMuKuConsumeSubscription = Observable.interval(333L, TimeUnit.MILLISECONDS).map(new Func1<Long, List<ISDPMessage>>() {
                public List<ISDPMessage> call(Long aLong) {
                    int currentTime = (int)((long)EnterpriseLiveReplayFragment.this.getCurrentPositionForController() / 1000L);
                    synchronized (EnterpriseLiveReplayFragment.this) {
                        if (currentTime != EnterpriseLiveReplayFragment.this.lastTime) {
                            EnterpriseLiveReplayFragment.this.lastTime = currentTime;
                            if (EnterpriseLiveReplayFragment.this.mBarrageISDPMessages_MAP.containsKey(currentTime)) {
                                // A copy is emitted, so messages added to the bucket later do not
                                // change a list already on its way to the main thread.
                                return new ArrayList<ISDPMessage>(EnterpriseLiveReplayFragment.this.mBarrageISDPMessages_MAP.get(currentTime));
                            }
                        }
                    }

                    return null;
                }
            }).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ISDPMessage>>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                public void onNext(List<ISDPMessage> isdpMessages) {
                    // Messages reach the activity only when it is a SmartLivePlayActivity and the
                    // list is non-empty. The null emitted for seconds without a new bucket is
                    // dropped here.
                    if (EnterpriseLiveReplayFragment.this.act != null && EnterpriseLiveReplayFragment.this.act instanceof SmartLivePlayActivity && isdpMessages != null && isdpMessages.size() > 0) {
                        for(int i = 0; i < isdpMessages.size(); ++i) {
                            ((EnterpriseLivePlayActivity)EnterpriseLiveReplayFragment.this.act).addDanmaku(isdpMessages.get(i));
                        }
                    }

                }
            });
        }

    }

    /**
     * Unsubscribes only a live subscription, so calling it twice or before any start does nothing.
     */
    private void stopProducerTimer() {
        if (this.danMuKuProducerSubscription != null && !this.danMuKuProducerSubscription.isUnsubscribed()) {
            this.danMuKuProducerSubscription.unsubscribe();
        }

    }

    /**
     * Unsubscribes only a live subscription, so calling it twice or before any start does nothing.
     */
    private void stopConsumeTimer() {
        if (this.danMuKuConsumeSubscription != null && !this.danMuKuConsumeSubscription.isUnsubscribed()) {
            this.danMuKuConsumeSubscription.unsubscribe();
        }

    }

    /**
     * Turns each item into a HistoryMsg and then into an ISDPMessage through the conversation id
     * and type 3. It groups the messages by barrage second cast to int, then records the request
     * window. Exceptions inside are printed rather than thrown, so a bad batch does not reach the
     * caller.
     */
    public synchronized void addReplayMessage(int position, ReplayMessageEntity replayMessageEntity) {
        try {
            ReplayMessageItems replayMessageItems;
            if (replayMessageEntity != null) {
                List<ReplayMessageItems> replayMessageItemsList = replayMessageEntity.getItems();
                if (replayMessageItemsList != null) {
                    for(int i = 0; i < replayMessageItemsList.size(); ++i) {
                        replayMessageItems = replayMessageEntity.getItems().get(i);
                        // The bucket key is the barrage time, not the send time that goes into the
                        // HistoryMsg.
                        long barrage_time = replayMessageItems.getBarrage_time();
                        HistoryMsg historyMsg = new HistoryMsg();
                        historyMsg.setSender(replayMessageEntity.getItems().get(i).getUser_id());
                        historyMsg.setConvMsgId(replayMessageEntity.getItems().get(i).getConvmsgid());
                        historyMsg.setTime("" + replayMessageEntity.getItems().get(i).getMsg_time());
                        historyMsg.setContent(replayMessageEntity.getItems().get(i).getContent());
                        ISDPMessage msg;
                        try {
                            msg = MessageTransfer.translate(IMSDKMessageUtils.translateHistoryMsg(historyMsg, this.conversationId, 3));
                        } catch (Exception e) {
                            e.printStackTrace();
                            continue;
                        }

                        if (msg == null) {
                            continue;
                        }
                        // A message is added to an existing bucket only if no message already
                        // there has the same message id, so an overlapping request does not show a
                        // message twice.
                        if (this.mBarrageISDPMessages_MAP.containsKey((int)barrage_time)) {
                            boolean hasThis = false;

                            for(int j = 0; j < this.mBarrageISDPMessages_MAP.get((int)barrage_time).size(); ++j) {
                                ISDPMessage message1 = this.mBarrageISDPMessages_MAP.get((int)barrage_time).get(j);
                                if (msg.getMsgId() == message1.getMsgId()) {
                                    hasThis = true;
                                }
                            }

                            if (!hasThis) {
                                this.mBarrageISDPMessages_MAP.get((int)barrage_time).add(msg);
                            }
                        } else {
                            // A second seen for the first time gets a new list holding just this
                            // message.
                            List<ISDPMessage> isdpMessages = new ArrayList();
                            isdpMessages.add(msg);
                            this.mBarrageISDPMessages_MAP.put((int)barrage_time, isdpMessages);
                        }
                    }
                }
            }

            // Integer division rounds the position down to its window start, for example 47 to 40.
            position /= 20;
            position *= 20;
            // The bucket is recorded even when the entity is null or has no items, so an empty
            // window is not requested again. A message that fails to translate is skipped, so the
            // other messages are kept and the bucket is still recorded.
            if (this.danMuRecordHashSet != null) {
                this.danMuRecordHashSet.add(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Messages are requested and recorded in 20-second buckets.
    private synchronized boolean isHadThisDanMu(int position) {
        // Applies the same rounding as addReplayMessage, so any second from 40 to 59 finds the
        // window key 40 once that window has been recorded.
        position /= 20;
        position *= 20;
        if (this.danMuRecordHashSet.contains(position)) {
            return true;
        } else {
            return false;
        }
    }
}
