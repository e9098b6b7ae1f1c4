/*
 * Abstract fragment that hosts a live-broadcast player and hands most playback work to a
 * SmartLivePlayerPresenter. onCreate reads the broadcast id, jump style, banner path, seat id and
 * an optional parcelled broadcast from the arguments, and onViewCreated builds and starts the
 * presenter from them, so the presenter exists only after the view is created. Play, stop, reload,
 * rate switching and sharing go to the presenter, while presenter callbacks update the hosting
 * SmartLivePlayActivity with the watch-type label, chat-room events and a force-exit dialog. An
 * app-wide activity lifecycle listener, registered in onViewCreated and removed in onDestroyView,
 * pauses playback once the app has stayed paused for 2 seconds. getChildPagerObservable builds the
 * side tabs from the organisation config.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.bean.Product;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.play.presenter.ISmartLivePlayerContract;
import com.nd.sdp.live.core.play.presenter.imp.SmartLivePlayerPresenter;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.impl.list.fragment.SmartAnchorFragment;
import com.nd.sdp.live.impl.list.fragment.SmartAnswerFragment;
import com.nd.sdp.live.impl.list.fragment.SmartRecommendListFragment;
import com.nd.sdp.live.impl.list.fragment.SmartToolFragment;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveAudioLineView;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;
import com.nd.sdp.live.impl.play.widget.watchtype.NetworkRemindToast;
import com.nd.sdp.live.impl.play.widget.watchtype.WatchTypeSheetDialogFragment;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 直播播放主页面
 * 方法说明 ：
 * 1.notifySwitchVideoRate 码率切换后的事件，成功切换时更新观看模式
 * 2.switchVideoRate 码率切换入口
 * 3.startPlay 开始播放
 */
public abstract class SmartLivePlayerFragment extends BaseSmartPlayerFragment implements ISmartLivePlayerContract.View
        , View.OnClickListener, EnterpriseLiveAudioLineView.IEnterpriseLiveAudioView {

    /**
     * Uses the runtime class's simple name, so log lines show the concrete subclass and not this
     * abstract class.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Argument keys; onCreate reads only BID, JUMP_STYLE, BANNER_PATH, SEAT_HID and BROADCAST, and
     * the remaining keys are not read in this class.
     */
    public static final String BUNDLE_KEY_BID = "BUNDLE_KEY_BID";
    public static final String BUNDLE_KEY_CONVID = "BUNDLE_KEY_CONVID";
    public static final String BUNDLE_KEY_SID = "BUNDLE_KEY_SID";
    public static final String BUNDLE_KEY_SCOPE_TYPE = "BUNDLE_KEY_SCOPE_TYPE";
    public static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    public static final String BUNDLE_KEY_ISLIVING = "BUNDLE_KEY_ISLIVING";
    public static final String BUNDLE_KEY_SEAT_HID = "BUNDLE_KEY_SEAT_HID";
    public static final String BUNDLE_KEY_JUMP_STYLE= "BUNDLE_KEY_JUMP_STYLE";
    public static final String BUNDLE_KEY_BANNER_PATH = "BUNDLE_KEY_BANNER_PATH";
    public static final String BUNDLE_KEY_BROADCAST = "BUNDLE_KEY_BROADCAST";

    /**
     * Assigned in onViewCreated, so methods that call it without a null check fail if used before
     * the view exists; doReload and refreshBroadcastInfo are the ones that guard against null.
     */
    protected ISmartLivePlayerContract.Presenter mLivePlayPresenter;
    protected String bid;
    protected long mJumpStyle;
    protected String mBannerPath;
    protected String seat_hid;

    /**
     * Checked in onResume; because it starts true, a resume takes the plain presenter.resume()
     * path unless something has cleared it.
     */
    private boolean isCurrentRunningForeground = true;

    /**
     * While true, the delayed background check skips pausing, so audio-line playback keeps running
     * in the background.
     */
    protected boolean isAudioLine = false; //是否开启连麦
    /**
     * Gates switchVideoRate; it is not set in this class, so while it stays false every
     * rate-switch request is dropped.
     */
    protected boolean isPalyingStyle = false;
    private boolean isRecover = false;
    /**
     * Watch-type id to go back to; initWatchType and non-recovery switchVideoRate calls write it,
     * and onResume and audioToStudio read it.
     */
    public int recoverWatchType; //需要恢复的码率

    protected FrameLayout flPlayerContainer;
    PowerManager powerManager = null;

    public NetworkRemindToast networkRemindToast;

    /**
     * Delegates to the presenter, so it only works after onViewCreated.
     */
    @Override
    public LivePlayMsg getLivePlayMsg() {
        return mLivePlayPresenter.getLivePlayMsg();
    }

    @Override
    public VideoLiveBroadcast getVideoLiveBroadcast(){
        return mLivePlayPresenter.getBroadcast();
    }

    /**
     * Optional broadcast taken from the arguments; it may be null and is passed unchanged to the
     * presenter constructor.
     */
    private VideoLiveBroadcast curVideoLiveBroadcast = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields keep their defaults (null strings, jump style 0).
        if (getArguments() != null) {
            bid = getArguments().getString(BUNDLE_KEY_BID);
            mJumpStyle = getArguments().getLong(BUNDLE_KEY_JUMP_STYLE);
            mBannerPath = getArguments().getString(BUNDLE_KEY_BANNER_PATH);
            seat_hid = getArguments().getString(BUNDLE_KEY_SEAT_HID);
            curVideoLiveBroadcast = getArguments().getParcelable(BUNDLE_KEY_BROADCAST);
        }
    }

    @Override
    public void changeDisplayData(Object data) {

    }

    /**
     * Reuses act if it is already set and otherwise takes the current activity; this must run
     * before the presenter is built in onViewCreated, because the presenter and the power manager
     * both use act.
     */
    protected void onInitView(View rootView, Bundle savedInstanceState) {
        act = act == null ? getActivity() : act;
        powerManager = (PowerManager) act.getSystemService(Context.POWER_SERVICE);
        flPlayerContainer = (FrameLayout) rootView.findViewById(R.id.fl_container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view, savedInstanceState);
        // The presenter tag is "Live_" plus the bid, e.g. bid "42" gives "Live_42", and a missing
        // bid gives "Live_null".
        mLivePlayPresenter = new SmartLivePlayerPresenter(act, "Live_" + bid, this, mJumpStyle, bid, seat_hid, curVideoLiveBroadcast);
        mLivePlayPresenter.start();
        // Registered on the Application, so it receives events from every activity in the app, not
        // only the host; it is unregistered in onDestroyView.
        act.getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复当前码率（非app后台显示）
        if (!isCurrentRunningForeground) {
            isCurrentRunningForeground = true;
            long pid = -1L;
            if (ProductDao.ProductConfig.sProducts != null) {
                for (Product product : ProductDao.ProductConfig.sProducts) {
                    if (product.desc.equals("audio")) {
                        pid = product.pid;
                    }
                }
            }
            // The int recoverWatchType is widened to long for the comparison with pid.
            if (pid != recoverWatchType && isRecover) {
                mLivePlayPresenter.switchVideoRate(0, recoverWatchType, false);
                isRecover = false;
            }
        } else {
            mLivePlayPresenter.resume();
        }
    }

    /**
     * The pending delayed background check; the lifecycle callbacks and onDestroyView share it,
     * and each new pause replaces the previous one.
     */
    private Subscription isBackgroundSub;

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // True from any activity's pause until the next resume; the delayed check reads it when
        // the timer fires.
        private boolean isInBackground = false;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A resume in any activity of the app within the delay cancels the pending pause.
            isInBackground = false;
            if (isBackgroundSub != null) {
                isBackgroundSub.unsubscribe();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            isInBackground = true;
            // Cancels the earlier timer before starting a new one, so repeated pauses leave only
            // one pending check.
            if (isBackgroundSub != null) {
                isBackgroundSub.unsubscribe();
            }
            // 延迟检查，仍在后台时才暂停
            isBackgroundSub = Observable.interval(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // Unsubscribing on the first tick turns the repeating interval into a
                            // one-shot delay.
                            isBackgroundSub.unsubscribe();
                            if (isInBackground) {
                                if (!isAudioLine) { //非音频线路才会暂停
                                    Logger.i(TAG, "isInBackground pause");
                                    mLivePlayPresenter.pause(); //切换至后台，需要暂停播放
                                }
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
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending background check before the presenter is destroyed, so a late tick
        // cannot call pause on a destroyed presenter.
        if (isBackgroundSub != null)
            isBackgroundSub.unsubscribe();
        act.getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        mLivePlayPresenter.destroy();
        dismissMainForceExit();
        // getNetworkRemindToast creates the toast if none exists, so destroy always has an object
        // to act on.
        getNetworkRemindToast(act).destroy();
    }

    /**
     * View work is allowed only while the fragment has an activity that is not finishing and the
     * fragment is not detached; onNetChange checks this before touching the UI.
     */
    @Override
    public boolean canOperateView() {
        boolean result = false;
        if (getActivity() == null) {
            return result;
        }
        if (getActivity().isFinishing()) {
            return result;
        }
        if (isDetached()) {
            return result;
        }
        return true;
    }

    @Override
    public ViewGroup getPlayerContainerViewGroup() {
        return flPlayerContainer;
    }

    /**
     * Created lazily on the first call and cached, so later calls ignore their context argument.
     */
    public NetworkRemindToast getNetworkRemindToast(Context context) {
        if (networkRemindToast == null) {
            networkRemindToast = new NetworkRemindToast(context);
        }
        return networkRemindToast;
    }

    /**
     * 切换码率
     *
     * @param toPid：要切换到的码率TYPE
     * @param recoverWatchTypeId：切换前的码率 ，切换失败的时候，恢复
     * @param isRecover
     */
    @Override
    public void switchVideoRate(int toPid, int recoverWatchTypeId, boolean isRecover) {
        // Requests are dropped unless isPalyingStyle is set. A recovery call (isRecover true)
        // leaves recoverWatchType alone, so a failed switch-back cannot overwrite the value being
        // restored; e.g. switchVideoRate(1, 2, false) stores 2 before delegating.
        if (isPalyingStyle) {
            if (!isRecover) {
                recoverWatchType = recoverWatchTypeId;
            }
            mLivePlayPresenter.switchVideoRate(toPid, recoverWatchTypeId, isRecover);
        }
    }

    @Override
    public void popupSwitchWatchType() {
        // Needs both the product list and a broadcast; an attached sheet is dismissed first, so
        // only one watch-type sheet is shown at a time.
        if (ProductDao.ProductConfig.sProducts == null) {
            return;
        }
        VideoLiveBroadcast broadcast = mLivePlayPresenter.getBroadcast();
        if (broadcast == null) {
            return;
        }
        if (bottomSheetDialogFragment != null && !bottomSheetDialogFragment.isDetached()) {
            bottomSheetDialogFragment.dismiss();
        }
        bottomSheetDialogFragment = WatchTypeSheetDialogFragment.newInstance(broadcast);
        bottomSheetDialogFragment.show(((SmartLivePlayActivity) act).getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
        // Turns off the toolbar and landscape chat push animations while the sheet is open.
        if (act != null && act instanceof SmartLivePlayActivity) {
            ((SmartLivePlayActivity) act).setToolsBarPushAnimation(false);
            ((SmartLivePlayActivity) act).setLandscapeChatFragmentPushAnimation(false);
        }
    }

    /**
     * Subclasses supply the remind view; doReload skips the reload when this returns null.
     */
    protected abstract UserRemindInterface getUserRemindInterface();

    private DialogFragment bottomSheetDialogFragment;

    @Override
    public void send2Social(){
        mLivePlayPresenter.share2Social();
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        if (canOperateView()) {
            // Mobile data shows a hint and the mobile remind overlay; offline reports an error,
            // stops playback and the charge timer, and shows the play-fail overlay; Wi-Fi resumes
            // playback. Any other status does nothing, and the overlays are skipped when the
            // broadcast is marked unshow.
            if (status == ConnectivityStatus.MOBILE_CONNECTED) {
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_mobile);
                if (mLivePlayPresenter.getBroadcast() != null && !mLivePlayPresenter.getBroadcast().isUnShow()) {
                    remindUser(Style.NET_IS_MOBILE, mLivePlayPresenter.getBroadcast(), null);
                }
            } else if (status == ConnectivityStatus.OFFLINE) {
                String subTitle = act.getResources().getString(R.string.live_list_tab_living);
                // The reported text is the in-watch string filled with the living-tab title, then
                // a colon, then the offline message.
                VLCEventDao.reportError(String.format("%s:%s", String.format(act.getResources().getString(R.string.live_list_in_watch), subTitle), act.getResources().getString(R.string.live_remind_net_is_off_line)));
                mLivePlayPresenter.stop();
                mLivePlayPresenter.stopChargeTimer();
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line);
                if (mLivePlayPresenter.getBroadcast() != null && !mLivePlayPresenter.getBroadcast().isUnShow()) {
                    remindUser(Style.PLAY_FAIL, mLivePlayPresenter.getBroadcast(), null);
                }
            } else if (status == ConnectivityStatus.WIFI_CONNECTED) {
                RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_connnection);
                mLivePlayPresenter.play();
            }
        }
    }

    private MaterialDialog forceExitDialog;

    @Override
    public void callMainForceExit(String forceExitText) {
        if (act == null) return;
        String contentText;
        // A null or empty text falls back to the default dialog content.
        if (TextUtils.isEmpty(forceExitText)) {
            contentText = getString(R.string.live_force_exit_dialog_content);
        } else {
            contentText = forceExitText;
        }
        forceExitDialog = new MaterialDialog.Builder(act)
                .title(R.string.live_force_exit_dialog_title)
                .content(contentText)
                .positiveText(R.string.live_error_exit)
                .positiveColorRes(R.color.smart_live_segment_title_focus)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (act != null) {
                            act.onBackPressed();
                        }
                    }
                })
                .build();
        // Not cancelable, so only the exit button closes it, and that button triggers the
        // activity's back press.
        forceExitDialog.setCancelable(false);
        forceExitDialog.show();
    }

    /**
     * Called from onDestroyView so the dialog does not outlive the view.
     */
    public void dismissMainForceExit() {
        if(forceExitDialog != null && forceExitDialog.isShowing()) {
           forceExitDialog.dismiss();
        }
    }
    /**
     * Forwards chat events only while the host is a SmartLivePlayActivity.
     */
    @Override
    public void callMainChatFragment(String param, String params, BaseException e) {
        if (getParentActivity() != null) {
            getParentActivity().notifyChatRoomMsg(param, params, e);
        }
    }

    @Override
    public void callMainChatRoomAccount(String accountLong, boolean isEnter, BaseException e) {
        if (getParentActivity() != null) {
            // String.valueOf on a String returns it unchanged, except that null becomes "null".
            getParentActivity().notifyChatRoomMember(String.valueOf(accountLong), isEnter);
        }
    }

    /**
     * 通知播放器码率切换
     *
     * @param liveBroadcast  直播信息
     * @param isUserInitiate 是否是用户主动切换
     * @param e              异常
     */
    @Override
    public void notifySwitchVideoRate(VideoLiveBroadcast liveBroadcast, boolean isUserInitiate, BaseException e) {
        // Only a successful switch (e is null) updates the watch-type label; a failure leaves the
        // label as it was.
        if (isDetached()) {
            return;
        }
        if (e == null) {
            //观看模式：（音频、音频+PPT、高清视频、标清视频）
            switchWatchType(liveBroadcast);
        }

    }

    protected SmartLivePlayActivity getParentActivity() {
        if (act == null) {
            return null;
        }
        if (act instanceof SmartLivePlayActivity) {
            return (SmartLivePlayActivity) act;
        }
        return null;
    }

    /**
     * @param liveBroadcast 当前直播信息
     */
    private void switchWatchType(final VideoLiveBroadcast liveBroadcast) {
        long watchType = liveBroadcast.getCurrentWatchType();
        if (watchType == -1) {
            if (liveBroadcast.getWatch_type() != null && !liveBroadcast.getWatch_type().isEmpty()) {
                watchType = liveBroadcast.getWatch_type().get(0);
            }
        }
        if (ProductDao.ProductConfig.sProducts != null) {
            for (Product product : ProductDao.ProductConfig.sProducts) {
                if (product.pid == watchType) {
                    if (getParentActivity() != null) {
                        getParentActivity().notifyWatchTypeText(product.name);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void initWatchType(VideoLiveBroadcast broadcast) {
        // Same lookup as switchWatchType, but it also stores the result in recoverWatchType,
        // narrowing it from long to int.
        long watchType = broadcast.getCurrentWatchType();
        if (watchType == -1) {
            if (broadcast.getWatch_type() != null && !broadcast.getWatch_type().isEmpty()) {
                watchType =  broadcast.getWatch_type().get(0);
            }
        }

        recoverWatchType = (int) watchType;    //设置需要恢复的码率type
        if (ProductDao.ProductConfig.sProducts != null) {
            for (Product product : ProductDao.ProductConfig.sProducts) {
                if (product.pid == watchType) {
                    if (getParentActivity() != null) {
                        getParentActivity().notifyWatchTypeText(product.name);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void toast(String result) {
        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void liveLoadComplete(LivePlayMsg msg) {
        // Forwards to the activity only when it implements ILiveMsgCallback; the debug callbacks
        // below follow the same rule.
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).liveLoadComplete(msg);
        }
    }

    @Override
    public void onBgDebugStart() {
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).onLiveDebugStart();
        }
    }

    @Override
    public void onBgDebugProcess(long current) {
        if (act instanceof ILiveMsgCallback) {
            ((ILiveMsgCallback) act).onLiveDebugProcess(current);
        }
    }

    @Override
    public void onBgDebugFinish() {

    }

    @Override
    public void onClick(View v) {
        // Has no click handling beyond this check.
        if (getParentActivity() == null) {
            return;
        }
    }

    /**
     * The checks run in order: no presenter only logs, no network shows the offline hint, and the
     * loading overlay and reload happen only when a remind interface exists.
     */
    public void doReload() {
        if (mLivePlayPresenter == null) {
            AppDebugUtils.logd(TAG, "doLoadPlayer when mLivePlayPresenter is null");
            return;
        }
        if (!mLivePlayPresenter.hasNet()) {
            RemindUtils.instance.showMessage(act, R.string.live_remind_net_is_off_line);
            return;
        }
        if (getUserRemindInterface() != null) {
            getUserRemindInterface().switchRemind(Style.LIVE_LOADING, null, String.valueOf(bid));
            mLivePlayPresenter.reload();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppDebugUtils.logd(TAG, "requestCode=" + resultCode);
    }

    @Override
    public boolean hasDownloadAbility() {
        return false;
    }

    @Override
    public boolean hasWatchTypeAbility() {
        return true;
    }

    @Override
    public boolean hasShareAbility() {
        // Returns the RbacFactory flag value exactly as it is.
        return RbacFactory.CLOSE_SHARE_LIVE;
    }

    @Override
    public boolean hasRewardAbility() {
        // Reward needs both the component config and the RbacFactory flag.
        return SmartLiveComConfig.isSmartLiveReward() && RbacFactory.CLOSE_LIVE_REWARD;
    }

    @Override
    public boolean hasRedpacketAbility() {
        // Red packets need the room page URL to be available through AppFactory and the
        // RbacFactory flag to be set.
        return AppFactory.instance().getIApfPage().urlAvailable("cmp://com.nd.social.redenvelope/redenvelope_room_page")
                && RbacFactory.CLOSE_RED_ENVELOPE;
    }

    @Override
    public Observable<List<BaseSmartPlayerFragment.InnerPage>> getChildPagerObservable() {
        // Re-reads bid because the tab builders below use it.
        if (getArguments() != null) {
            bid = getArguments().getString(BUNDLE_KEY_BID);
        }

        // The broadcast is read when this method is called, not when the observable is subscribed
        // to, and it may be null.
        return Observable.just(mLivePlayPresenter.getBroadcast())
                .flatMap(new Func1<VideoLiveBroadcast, Observable<List<BaseSmartPlayerFragment.InnerPage>>>() {
                    @Override
                    public Observable<List<BaseSmartPlayerFragment.InnerPage>> call(VideoLiveBroadcast broadcast) {
                        // A non-numeric owner id makes parseLong throw, which reaches subscribers
                        // as an error.
                        long ownerId = 0;
                        if (broadcast != null && !TextUtils.isEmpty(broadcast.getOwner_id())) {
                            ownerId = Long.parseLong(broadcast.getOwner_id());
                        }
                        List<BaseSmartPlayerFragment.InnerPage> list = new ArrayList<>();
                        // Each tab's index is the list size at the moment it is added, so indexes
                        // run from 0 without gaps; e.g. owner 7, PRODUCT_TYPE 1 and recommend on
                        // give anchor 0, recommend 1, answer 2, tool 3. Type 5 drops the anchor,
                        // answer and tool tabs, and type 2 drops answer and tool.
                        if (ownerId > 0 && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 5) {
                            //方案五隐藏主播
                            list.add(new InnerPage(R.id.sl_play_tab_anchor, R.string.live_anchor, SmartAnchorFragment.newInstance(ownerId, broadcast.getSid(), broadcast.getScope_type(), broadcast.isLiving()), list.size()));
                        }
                        //根据配置项动态拿到recommend
                        if (GetOrgConfigDao.OrgConfig.IF_RECOMMEND != 0) {
                            list.add(new InnerPage(R.id.sl_play_tab_recommend, R.string.live_recommend, SmartRecommendListFragment.newInstance(bid), list.size()));
                        }


                        //根据配置项动态拿到工具和竞赛
                        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 2 && GetOrgConfigDao.OrgConfig.PRODUCT_TYPE != 5) {
                            //方案五隐藏竞赛
                            list.add(new InnerPage(R.id.sl_play_tab_answer, R.string.live_answer, SmartAnswerFragment.newInstance(), list.size()));
                            // The tool tab needs the broadcast's conversation id and sid, so it is
                            // skipped when the broadcast is null.
                            if (broadcast != null) {
                                list.add(new InnerPage(R.id.sl_play_tab_tool, R.string.live_tool, SmartToolFragment.newInstance(bid, broadcast.getConv_id(), broadcast.getSid()), list.size()));
                            }


                        }
                        return Observable.just(list);
                    }
                }).subscribeOn(Schedulers.io());
    }



    @Override
    public void reload() {
        mLivePlayPresenter.reload();
    }

    @Override
    public void stopPlay() {
        mLivePlayPresenter.stop();
    }

    @Override
    public void resumePlay() {
        mLivePlayPresenter.play();
    }

    public void startPlay(VideoLiveBroadcast broadcast) {
        mLivePlayPresenter.start(broadcast);
    }

    @Override
    public void remindCustomMessage(ISDPMessage sdpMessage) {
        mLivePlayPresenter.dealISDPMessage(sdpMessage);
    }

    @Override
    public Observable<Boolean> isShowSegmentBtnObservable() {
        return Observable.just(false);
    }

    @Override
    public void audioToStudio() {
        // Issues the same switch call as the onResume recovery path, returning to the remembered
        // watch type.
        mLivePlayPresenter.switchVideoRate(0, recoverWatchType, false);
    }

    /**
     * Collects the process names of every activity that answers the HOME intent, i.e. the
     * installed launchers.
     */
    public List<String> getLaunchers(Context context) {
        List<String> names = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();

        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> resolveInfos =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfos) {
            if (ri.activityInfo != null) {
                names.add(ri.activityInfo.processName);
            }
        }

        return names;
    }

    public ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * True when the base activity of the top running task belongs to a launcher. An empty task
     * list or any other exception is swallowed and gives false.
     */
    public boolean isLauncherForeground() {
        boolean isForeground = false;
        try {
            ActivityManager activityManager = getActivityManager(act);
            List<String> launchers = getLaunchers(act);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks == null) {
                return false;
            }
            String currentTaskPackageName = tasks.get(0).baseActivity.getPackageName();

            isForeground = launchers.contains(currentTaskPackageName);
        } catch (Exception e) {

        }

        return isForeground;
    }

    /**
     * 代理finish主界面
     */
    @Override
    public void callMainFinish() {
        // This local act hides the field and comes from getActivity().
        Activity act = getActivity();
        if (act != null) {
            act.finish();
        }
    }

    /**
     * 刷新直播详情的跟播后的广播信息
     */
    public void refreshBroadcastInfo(Runnable onVideoNumUpdatedRunnable) {
        // Does nothing before the presenter exists.
        if (mLivePlayPresenter != null) {
            mLivePlayPresenter.refreshBroadcastInfo(onVideoNumUpdatedRunnable);
        }
    }
}
