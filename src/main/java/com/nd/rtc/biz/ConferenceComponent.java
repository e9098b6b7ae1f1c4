/*
 * Connects the conference feature to the app-factory component lifecycle. It builds SDK init
 * parameters from the component and service config beans and initialises the SDK. In
 * separate-process mode it also binds a service that receives the same parameters over a binder.
 * Each page request first checks or resets the login, then goes to service-loaded
 * IComponentLifecycle plug-ins, which may claim it, or else to the built-in join, test or web
 * pages. A shared ComponentEventHandler records which conference was joined and how; engine
 * callbacks and the leave-channel broadcast read and clear that record to fire follow-up events or
 * reopen a live page.
 */
package com.nd.rtc.biz;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.collection.ArraySet;
import androidx.core.util.Pair;

import com.nd.rtc.biz.activity.NdrtcApmTestActivity;
import com.nd.rtc.biz.activity.NdrtcTestMainActivity;
import com.nd.rtc.biz.process.ConferenceManagerInitService;
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils;
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer;
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.ConferenceServiceListener;
import com.nd.rtc.client.ui.ConferenceStatus;
import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.params.ConfParams;
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer;
import com.nd.rtc.client.ui.views.IActivityProvider;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;
import com.nd.rtc.logger.Logger;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.system.SDCardUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceComponent extends ComponentBase {

    public static final String TAG = "ConferenceComponent";
    /**
     * Serves both as the owner id when registering app events and as the key of the service config
     * bean read in afterInit.
     */
    public static final String COMP_ID = "com.nd.rtc.ndrtcconference";
    public static final String PAGE_TEST_MAIN = "testMain";
    public static final String PAGE_MAIN = "myconference";
    public static final String PAGE_JOIN = "join";
    public static final String PAGE_APM_TEST = "apmtest";
    /**
     * Values of the join page's "type" parameter; goPage maps them to 0, 1 and 2 and treats a
     * missing type as TYPE_DEFAULT.
     */
    public static final String TYPE_DEFAULT = "0";
    public static final String TYPE_LIVE_LINK_HOST = "1";
    public static final String TYPE_LIVE_LINK_GUEST = "2";
    public static final String KEY_PEER_UID = "peerUid";
    public static final String KEY_PEER_NICKNAME = "peerNickname";
    public static final String KEY_SELF_NICKNAME = "selfNickname";
    /**
     * Filled lazily by getLifecycleList; every hook walks the plug-ins in this list's order, and
     * some hooks stop at the first plug-in that claims the call.
     */
    private List<IComponentLifecycle> lifecycleList;

    /**
     * Receives each event that reaches receiveEvent without being claimed by a plug-in, as (event
     * name, param); getEventObservable matches the callback name against the first element.
     */
    private final PublishSubject<Pair<String, MapScriptable>> eventPublishSubject = PublishSubject.create();
    /**
     * Records the events already registered, so repeated getEventObservable calls register each
     * event only once.
     */
    private final ArraySet<String> eventList = new ArraySet<>();

    public static final String EVENT_METHOD_IM_FORCE_OFFLINE = "imForceOffline";
    public static final String ICON_AUDIO_URL = "BOX_ICON_AUDIO_URL";
    public static final String ICON_VIDEO_URL = "BOX_ICON_VIDEO_URL";
    /**
     * Set to true on connect and to false on disconnect or destroy.
     */
    private boolean mBound = false;

    /**
     * Built once in afterInit and sent to the bound service on every connection;
     * bindConferenceManagerService rewrites its disconnectedReBind flag before each bind.
     */
    private SdkInitParams mSdkInitParams = null;
    /**
     * Set only between onServiceConnected and a disconnect or destroy; goPage binds again while it
     * is null in start-alone mode.
     */
    private ConferenceManagerInitInterface mConferenceManagerInitBinder = null;

    /**
     * Registration is keyed by event alone, so a second call for the same event with another
     * callback registers nothing new. Callers share one PublishSubject, so each stream only sees
     * events published after it subscribes.
     */
    public Observable<MapScriptable> getEventObservable(String event, String callback) {
        if (!eventList.contains(event)) {
            AppFactory.instance().getIApfEvent().registerEvent(getContext(), event, COMP_ID, callback, true);
            eventList.add(event);
        }
        return eventPublishSubject
                .filter(s -> callback.equals(s.first))
                .map(s -> s.second);
    }

    /**
     * Loads the plug-ins once and keeps the list for all later hooks.
     */
    private List<IComponentLifecycle> getLifecycleList() {
        if (lifecycleList == null) {
            lifecycleList = ServiceLoaderUtils.INSTANCE.getFromServiceLoader(IComponentLifecycle.class);
        }
        return lifecycleList;
    }

    @Override
    public void beforeInitByAsyn() {
        super.beforeInitByAsyn();
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            componentLifecycle.beforeInitByAsyn();
        }
    }

    @Override
    public void onInit() {
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            componentLifecycle.onInit(getContext());
        }
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        //注册离开频道的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a dynamically registered receiver must declare whether it is
            // exported; RECEIVER_NOT_EXPORTED keeps the receiver from getting broadcasts sent by
            // other apps.
            getContext().registerReceiver(leaveChannelReceiver,
                    new IntentFilter("action.leave.channel"), null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 the flag argument does not exist, so the four-argument overload is
            // used.
            getContext().registerReceiver(leaveChannelReceiver,
                    new IntentFilter("action.leave.channel"), null, null);
        }

        // The listener is one-shot: on the first status change it removes itself and attaches
        // componentEngineEventHandler, so the handler is added once rather than on every status
        // change.
        ConferenceManager.getInstance().getConferenceService()
                .addListener(new ConferenceServiceListener() {
                    @Override
                    public void onConferenceStatusChanged(ConferenceStatus state, int errorCode, int errorType) {
                        ConferenceManager.getInstance().getConferenceService()
                                .removeListener(this);
                        ConferenceManager.getInstance().getInConferenceService()
                                .addHandler(componentEngineEventHandler);
                    }
                });

        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            componentLifecycle.afterInitByAsyn(getContext(), getComponentConfigBean());
        }
    }

    /**
     * Opens the live-detail page with roomId appended to the query as given, without encoding;
     * only the leave-channel receiver calls it.
     */
    private static void startImLivePage(String roomId) {
        Logger.info(TAG, "startImLivePage roomId = " + roomId);
        AppFactory.instance().getIApfPage().goPage(AppFactory.instance().getApplicationContext(),
                "cmp://com.nd.sdp.component.videolive/ndrtc_live_detail?roomid=" + roomId);
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // Start time for the total cost logged at the end of afterInit.
        long startTime = SystemClock.elapsedRealtime();

        ConferenceManager.getInstance().setIsAloneProcess(false);

        IConfigManager manager = AppFactory.instance().getConfigManager();
        mSdkInitParams = new SdkInitParams();
        // Defaults apply when a key is missing: an empty string for appid, server_could and env,
        // the example meeting domain, and null for the icon URLs.
        mSdkInitParams.appId = AppFactory.instance().getEnvironment("appid", "");
        IConfigBean bean = manager.getServiceBean(COMP_ID);
        mSdkInitParams.serverCould = bean.getProperty("server_could", "");
        mSdkInitParams.domain = bean.getProperty("meeting", "https://meeting.example");
        mSdkInitParams.audioUrl = bean.getProperty(ICON_AUDIO_URL, null);
        mSdkInitParams.videoUrl = bean.getProperty(ICON_VIDEO_URL, null);
        mSdkInitParams.env = bean.getProperty("env", "");
        mSdkInitParams.logPath = getLogPath(getContext());

        IConfigBean conferenceComponentBean = getComponentConfigBean();
        boolean isPortalOffline = conferenceComponentBean.getPropertyBool("portal_offline", true);
        boolean isTablet = IActivityProvider.Companion.isTablet(getContext());
        String appPortalUrl = conferenceComponentBean.getProperty("app_portal_url", null);
        if (URLUtil.isNetworkUrl(appPortalUrl)) {
            mSdkInitParams.portalUrl = appPortalUrl;
        } else if (!isPortalOffline) {
            if (isTablet) {
                mSdkInitParams.portalUrl = bean.getProperty("pad_portal", null);
            } else {
                mSdkInitParams.portalUrl = bean.getProperty("portal", null);
            }
        }

        mSdkInitParams.startAlone = conferenceComponentBean.getPropertyBool("startalone", true);
        mSdkInitParams.buglyEnable = conferenceComponentBean.getPropertyBool("bugly_enable", false);
        mSdkInitParams.buglyAppId = conferenceComponentBean.getProperty("bugly_app_id", null);
        // Concatenation turns the numeric user id into the string compared against the auth user
        // id in goPage and loginEvent.
        mSdkInitParams.ucUserId = "" + UCManager.getInstance().getCurrentUserId();

        //是否支持通话邀请。如果未开启推送则判定为不支持
        boolean hasIMConnect = AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.im.ndpush");
        // Call invitations need both the push component and support_conf_call, which defaults to
        // true.
        mSdkInitParams.supportCallInvited = hasIMConnect && conferenceComponentBean.getPropertyBool("support_conf_call", true);

        // receiveEvent turns this registered force-offline event into doLogout.
        AppFactory.instance().getIApfEvent()
                .registerEvent(getContext(), "com.nd.sdp.im.force_offline", COMP_ID,
                        EVENT_METHOD_IM_FORCE_OFFLINE, true);

        long startTime2 = SystemClock.elapsedRealtime();
        //初始化SDK，成功后在独立进程模式下绑定服务
        SdkInitHelper.initSdk(getContext().getApplicationContext(), mSdkInitParams, (status, exception) -> {
            if (status == 0) {
                if (ConferenceManager.getInstance().isStartAlone()) {
                    bindConferenceManagerService();
                }
            }
        });
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            componentLifecycle.afterInit(getContext(), conferenceComponentBean);
        }

        long startTime3 = SystemClock.elapsedRealtime();
        // The first figure covers only the synchronous initSdk call; the second covers all of
        // afterInit.
        Logger.info(TAG, "afterInit initSdk cost:" + (startTime3 - startTime2) + "ms, total:" + (startTime3 - startTime));
    }
	
    private void bindConferenceManagerService() {
        // An explicit initial bind is never a rebind.
        bindConferenceManagerService(false);
    }

    private void bindConferenceManagerService(boolean disconnectedReBind){
        // Written into the shared params before binding, so onServiceConnected sends it with
        // initSdk.
        mSdkInitParams.disconnectedReBind = disconnectedReBind;
        Intent intent = new Intent(getContext(), ConferenceManagerInitService.class);
        getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * One connection object is shared by the initial bind, goPage's bind and the rebind after a
     * disconnect, so lastRebind and rebindCount count across all of them.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        private long lastRebind = 0L;
        private int rebindCount = 0;
        @SuppressWarnings("deprecation")
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.info(TAG, "onServiceConnected " + className);
            mBound = true;
            // Wraps the raw binder in the interface proxy, then pushes the current params; a
            // RemoteException is only logged, and the binder stays set.
            mConferenceManagerInitBinder = ConferenceManagerInitInterface.Stub.asInterface(service);
            try {
                mConferenceManagerInitBinder.initSdk(mSdkInitParams);
            } catch (RemoteException e) {
                Logger.error(TAG,  "initSdk Error " + e.getMessage(), e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.warn(TAG, "onServiceDisconnected " + className);
            mBound = false;
            mConferenceManagerInitBinder = null;
            // The flag is false only after at least five counted rebinds, with the last one no
            // more than 30000000 ms of elapsed time ago. A rebind is requested in both cases; the
            // flag only changes what the service is told. Trace: first disconnect, count 0 gives
            // true, count 1. Sixth quick disconnect, count 5 gives false, count reset to 0.
            boolean reBind = !(rebindCount >= 5 && SystemClock.elapsedRealtime() - lastRebind <= 30000000L);
            bindConferenceManagerService(reBind);
            // The time is taken after the bind request, so the next disconnect measures from this
            // rebind.
            lastRebind = SystemClock.elapsedRealtime();
            if (reBind) {
                rebindCount++;
            } else {
                rebindCount = 0;
            }
        }
    };


    /**
     * Holds the login check of the latest goPage; a newer goPage disposes it, so only the newest
     * request opens a page. It is cleared when the stream terminates.
     */
    private Disposable mGoPageDisposable;
    /**
     * Streams composed with AutoDisposeObservableTransformer are added here so that onDestroy can
     * cancel them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        // A disposed CompositeDisposable drops any later additions, so a fresh one is created for
        // goPage calls made after destroy.
        mCompositeDisposable = new CompositeDisposable();
        // unbindService throws IllegalArgumentException when the connection was never bound, for
        // example outside start-alone mode, so that case is logged and ignored.
        try {
            getContext().unbindService(mServiceConnection);
        } catch (IllegalArgumentException e) {
            Logger.warn(TAG, "unbindService " + e.getMessage());
        }
        mBound = false;
        mConferenceManagerInitBinder = null;
        // Undoes the registration made in afterInitByAsyn.
        getContext().unregisterReceiver(leaveChannelReceiver);
    }

    @Override
    protected MapScriptable receiveEvent(Context $context, String $event, MapScriptable $param) {
        if (EVENT_METHOD_IM_FORCE_OFFLINE.equals($event)) {
            doLogout();
        }
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            MapScriptable result = componentLifecycle.receiveEvent(getContext(), $event, $param);
            if (result != null) {
                return result;
            }
        }
        eventPublishSubject.onNext(new Pair<>($event, $param));
        return super.receiveEvent($context, $event, $param);
    }


    /**
     * Shared record of the current join: goPage writes it, the engine callbacks read it, and
     * leaveChannelReceiver clears it.
     */
    class ComponentEventHandler extends RtcEngineEventHandler {

        /**
         * True only for a type-2 (guest) join, so that leaving returns to the live page.
         */
        private boolean mBackToBroadcast = false;
        private String mConferenceId = null;
        private String mExtId = null;

        public void setBackToBroadcast(boolean backToBroadcast) {
            mBackToBroadcast = backToBroadcast;
        }

        public void setConferenceId(String conferenceId) {
            mConferenceId = conferenceId;
        }

        public void setExtId(String extId) {
            mExtId = extId;
        }

        public String getConferenceId() {
            return mConferenceId;
        }

        public boolean isBackToBroadcast() {
            return mBackToBroadcast;
        }


        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // Only the state and reason pair 1 and 16 leads to the stop-broadcast logic; any other
            // pair is ignored.
            if (state == 1 && reason == 16) {
                // The fields are copied into locals because the lambdas run later, when the
                // receiver may already have reset the fields to null.
                String conferenceId = mConferenceId;
                String extId = mExtId;
                // With an ext id, it compares the authorised user's uid with the conference
                // owner's uid, read by a blocking first fetch from ConferenceStore inside map.
                // Only a match reaches the subscriber, and errors go to the handler passed to
                // subscribe.
                if (TextUtils.isEmpty(extId)) {
                    Logger.info(TAG, "extId is empty");
                } else {
                    // 当前用户是会议创建者时通知直播结束
                    AuthServiceManager.getAuthorization(false)
                            .map(authorization -> authorization.getUserInfo().getUid().equals(
                                    new ConferenceStore(conferenceId).bind().blockingFirst().getUid()))
                            .compose(new ServiceApiSchedulersTransformer<Boolean>())
                            .compose(new ServiceApiErrorHandlerTransformer<Boolean>(
                                    AppFactory.instance().getApplicationContext()))
                            .filter(aBoolean -> aBoolean)
                            .subscribe(aBoolean -> {
                                MapScriptable stopScriptable = new MapScriptable();
                                stopScriptable.put("id", conferenceId);
                                MapScriptable param = new MapScriptable();
                                param.put("type", "nd");
                                // The ext value is JSON built by concatenation; for example, extId
                                // abc gives {"id": "abc"}.
                                param.put("ext", "{\"id\": \""+ extId +"\"}");
                                AppFactory.instance().triggerEvent(AppFactory.instance()
                                                .getApplicationContext(),
                                        "live_broadcast_onStopChannel",
                                        param);
                                Logger.info(TAG, "triggerEvent live_broadcast_onStopChannel");
                            }, throwable -> {
                                // Failures here are only logged.
                                Logger.error(TAG, "onConnectionStateChanged handle failed", throwable);
                            });
                }
            }
        }

        @Override
        public void onLeaveChannel() {
            super.onLeaveChannel();
            // The try keeps an exception from triggerEvent from reaching the engine callback's
            // caller.
            try {
                String conferenceId = mConferenceId;
                if (TextUtils.isEmpty(conferenceId)) {
                    Logger.info(TAG, "conferenceId is empty");
                } else {
                    // The payload carries only the conference id.
                    MapScriptable stopScriptable = new MapScriptable();
                    stopScriptable.put("id", conferenceId);
                    AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                            "com.nd.rtc.ndrtcconference.onLeaveChannel",
                            stopScriptable);
                    Logger.info(TAG, "triggerEvent com.nd.rtc.ndrtcconference.onLeaveChannel");
                }
            } catch (Exception e) {
                Logger.error(TAG, "triggerEvent failed " + e.getMessage(), e);
            }
        }
    }


    /**
     * The single instance that goPage, the engine callbacks and the receiver all share;
     * afterInitByAsyn attaches it to the in-conference service.
     */
    private ComponentEventHandler componentEngineEventHandler = new ComponentEventHandler();


    private final BroadcastReceiver leaveChannelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.warn(TAG, "leaveChannelReceiver onReceive intent is null ");
                return;
            }
            // Only intents whose explicit package is this app's pass; a broadcast with no package
            // set has a null getPackage and is dropped.
            if (!getContext().getPackageName().equals(intent.getPackage())) {
                Logger.warn(TAG, "leaveChannelReceiver onReceive packageName is wrong package:" + intent.getPackage());
                return;
            }
            String conferenceId = intent.getStringExtra("conferenceId");
            String roomId = intent.getStringExtra("roomId");
            Logger.info(TAG, "leaveChannelReceiver onReceive conferenceId:" + conferenceId + ", roomId:" + roomId);

            // Both ids are needed to decide whether to return to the live room.
            if (TextUtils.isEmpty(conferenceId) || TextUtils.isEmpty(roomId)) {
                Logger.warn(TAG, "leaveChannelReceiver onReceive TextUtils.isEmpty(conferenceId) || TextUtils.isEmpty(roomId)");
                return;
            }
            // Returns to the live page only for a guest join of this same conference; a leave
            // broadcast for a different conference just logs.
            if (componentEngineEventHandler.isBackToBroadcast() &&
                    conferenceId.equals(componentEngineEventHandler.getConferenceId())) {
                startImLivePage(roomId);
            } else {
                Logger.info(TAG, "leaveChannelReceiver onReceive leave normal " +
                        "isBackToBroadcast:" + componentEngineEventHandler.isBackToBroadcast());
            }
            // The record is reset on every broadcast that passes validation, so a later join
            // starts clean.
            componentEngineEventHandler.setBackToBroadcast(false);
            componentEngineEventHandler.setConferenceId(null);
            componentEngineEventHandler.setExtId(null);
        }
    };

    @Override
    public void goPage(Context context, PageUri uri) {
        String pageName = uri.getPageName();

        Logger.info(TAG, "goPage:" + uri);

        // Reconnects the separate-process service if it is not connected; the bind is async, so
        // the page flow below does not wait for it.
        if (ConferenceManager.getInstance().isStartAlone()) {
            if (mConferenceManagerInitBinder == null) {
                Intent intent = new Intent(getContext(), ConferenceManagerInitService.class);
                getContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }
        // Cancels a still-pending earlier request so two quick taps open one page.
        if (mGoPageDisposable != null) {
            mGoPageDisposable.dispose();
        }
        mGoPageDisposable = AuthServiceManager.INSTANCE.hasLogin()
                .map(pair -> {
                    // If logged in as a different user than the account manager's current user, or
                    // with no user id, it logs out first. The map always emits true, so the
                    // subscriber runs either way.
                    if (pair.getFirst() && (pair.getSecond().getUserInfo() == null
                            || pair.getSecond().getUserInfo().getUserId() == null
                            || !pair.getSecond().getUserInfo().getUserId().equals("" + UCManager.getInstance().getCurrentUserId()))) {
                        AuthServiceManager.INSTANCE.logout();
                    }
                    return true;
                })
                .compose(new ServiceApiSchedulersTransformer<>())
                .compose(new ServiceApiErrorHandlerTransformer<>(getContext(), true))
                .compose(new AutoDisposeObservableTransformer<>(mCompositeDisposable))
                .doOnTerminate(() -> mGoPageDisposable = null)
                .subscribe(hasLogin -> {
                    // A plug-in returning true claims the request and the built-in routing is
                    // skipped.
                    for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
                        if (componentLifecycle.goPage(getContext(), uri)) {
                            return;
                        }
                    }
                    Map<String, String> param = uri.getParam();
                    if (PAGE_JOIN.equals(pageName)) {  //加入视频会议
                        if (param == null) {
                            Logger.error(TAG, "invalid params, cannot be empty");
                            return;
                        } else {
                            final String conferenceId = param.get("id");
                            if (TextUtils.isEmpty(conferenceId)) {
                                Logger.error(TAG, "invalid conferenceId, cannot be empty");
                                return;
                            }
                            /**
                             * type 参数用于区分会议
                             * 0-默认ND模式
                             * 1-直播连麦后进入ND会议
                             * 2-观众连麦后进入ND会议
                             */
                            String type = param.get("type");
                            // A missing type means the default ND meeting.
                            type = (type == null) ? TYPE_DEFAULT : type;
                            // Sentinel for an unknown type: for example, type "3" leaves it
                            // unchanged, the second switch matches no case, and no page opens.
                            char os = '\uffff';

                            // The record is reset before each join, so state from an earlier
                            // conference cannot carry over.
                            componentEngineEventHandler.setBackToBroadcast(false);
                            componentEngineEventHandler.setConferenceId(conferenceId);
                            if (param != null) {
                                // A missing ext_id stores null, which later makes
                                // onConnectionStateChanged skip the stop event.
                                componentEngineEventHandler.setExtId(param.get("ext_id"));
                            }
                            switch (type) {
                                default:
                                    break;
                                case TYPE_DEFAULT:
                                    os = 0;
                                    break;
                                case TYPE_LIVE_LINK_HOST:
                                    os = 1;
                                    break;
                                case TYPE_LIVE_LINK_GUEST:
                                    os = 2;
                                    break;
                            }
                            switch (os) {
                                case 0:
                                    startDefaultPage(context, uri);
                                    break;
                                case 1:
                                    startLiveLinkPage(context, conferenceId, param);
                                    break;
                                case 2:
                                    // The flag is set only for guests, so leaveChannelReceiver
                                    // later reopens the live page for them.
                                    componentEngineEventHandler.setBackToBroadcast(true);
                                    startLiveLinkPage(context, conferenceId, param);
                                    break;
                            }
                        }
                    } else if (PAGE_APM_TEST.equals(pageName)) {                      //APM测试界面
                        apmTestPage(context);
                    } else if (PAGE_TEST_MAIN.equals(pageName)) {                      //测试主界面
                        context.startActivity(new Intent(context, NdrtcTestMainActivity.class));
                    } else {
                        // Other page names go to startDefaultPage, which opens only the main and
                        // join pages and shows a toast for anything else.
                        startDefaultPage(context, uri);
                    }
                });
    }


    /**
     * Opens the APM test screen; starting an activity from the application context needs
     * FLAG_ACTIVITY_NEW_TASK, while an activity context does not.
     */
    private void apmTestPage(Context context) {
        Intent intent = new Intent(context, NdrtcApmTestActivity.Companion.getTargetActivityClass());
        if (context.getApplicationContext() == context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void startDefaultPage(Context context, PageUri uri) {
        Logger.info(TAG, "startDefaultPage");
        Map<String, String> param = uri.getParam();
        // The "app" config flag, default false, is passed to the web delegate builder.
        boolean isVersionApp = getComponentConfigBean().getPropertyBool("app", false);
        MainConferenceWebDelegate.Builder builder = new MainConferenceWebDelegate.Builder(context, null)
                .app(isVersionApp);
        if (uri.getPageName().equals(PAGE_MAIN)) {
            builder.home();
        } else if (uri.getPageName().equals(PAGE_JOIN)) {
            // Only reached from goPage's join branch after the param map and its id were checked.
            builder.join(param.get("id"));
        } else {
            Logger.error(TAG, "unknown page " + uri.getPageName());
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.ndrtc_cmp_not_support), Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a registered web delegate, the built page is never started.
        if (ConferenceManager.getInstance().getPreConferenceService().getMainConferenceWebDelegate() != null) {
            ConferenceManager.getInstance().getPreConferenceService().getMainConferenceWebDelegate().startActivity(context, builder.build());
        }
    }

    /**
     * 通过会议服务直接加入连麦会议
     */
    private void startLiveLinkPage(Context context, String conferenceId, Map<String, String> param) {
        // Joins straight through the conference service instead of the web page; the nickname and
        // attendee key are set only when not empty.
        ConfParams params = new ConfParams(conferenceId);
        String nickname = param.get("nickname");
        String tag = param.get("tag");

        if (!TextUtils.isEmpty(nickname)) {
            params.setNickName(nickname);
        }
        String attendeeKey = param.get("attendeeKey");
        if (!TextUtils.isEmpty(attendeeKey)) {
            params.setAttendeeKey(attendeeKey);
        }

        HashMap<String, String> extra = new HashMap<>();
        if (!TextUtils.isEmpty(tag)) {
            // The tag arrives URI-encoded and is decoded before being stored; for example, "a%20b"
            // becomes "a b".
            tag = Uri.decode(tag);
            extra.put("tag", tag);
        }
        params.setExtra(extra);

        ConfOptions options = new ConfOptions();
        // Each device is on only for "1" or "true"; a missing value or any other text such as
        // "TRUE" turns it off.
        options.setNoAudio(!"1".equals(param.get("audio")) && !"true".equals(param.get("audio")));
        options.setNoVideo(!"1".equals(param.get("video")) && !"true".equals(param.get("video")));
        options.setNoSpeaker(!"1".equals(param.get("speaker")) && !"true".equals(param.get("speaker")));
        ConferenceManager.getInstance().getConferenceService().joinConference(context, params, options);
    }

    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri uri) {
        Map<String, String> stringStringMap = new HashMap<>();
        if (ConferenceManager.getInstance().isInitialized()) {
            goPage(context, uri);
            stringStringMap.put("code", "success");
        } else {
            stringStringMap.put("code", "error_engine_init_fail");
            stringStringMap.put("msg", "引擎初始化失败");
        }
        return stringStringMap;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // The first plug-in that returns a wrapper wins.
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            PageWrapper pageWrapper = componentLifecycle.getPage(getContext(), uri);
            if (pageWrapper != null) {
                return pageWrapper;
            }
        }
        if (ConferenceManager.getInstance().getPreConferenceService().getMainConferenceWebDelegate() == null) {
            return null;
        }
        Map<String, String> param = uri.getParam();
        // A null map is replaced so the "app" flag can be added as the string "true" or "false".
        if (param == null) {
            param = new HashMap<>();
        }
        boolean isVersionApp = getComponentConfigBean().getPropertyBool("app", false);
        param.put("app", Boolean.toString(isVersionApp));
        uri.setParam(param);

        // The wrapper names the activity class given by the web delegate for this context.
        String targetActivityName = ConferenceManager.getInstance().getPreConferenceService().getMainConferenceWebDelegate().
                getActivityClass(context).getCanonicalName();
        return new PageWrapper(targetActivityName, uri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            if (componentLifecycle.goPageForResult(getContext(), pageUri, iCallBackListener)) {
                return;
            }
        }
    }


    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        // The same user-mismatch test as goPage, but here it only clears the stored authorization.
        // No schedulers are applied, and errors are printed.
        AuthServiceManager.INSTANCE.hasLogin()
                .subscribe(pair -> {
                    if (pair.getFirst() && (pair.getSecond().getUserInfo() == null
                            || pair.getSecond().getUserInfo().getUserId() == null
                            || !pair.getSecond().getUserInfo().getUserId().equals("" + UCManager.getInstance().getCurrentUserId()))) {
                        Logger.info(TAG, "loginEvent userInfo changed clearAuthorization");
                        SdkInitHelper.clearAuthorization();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            componentLifecycle.loginEvent(getContext(), param);
        }
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // Logout runs before plug-ins are told, so they see the conference already left.
        doLogout();
        for (IComponentLifecycle componentLifecycle : getLifecycleList()) {
            componentLifecycle.logOutEvent(getContext(), param);
        }
    }

    private void doLogout() {
        // Drops the state kept under this key.
        removeState("{apf_is_login_called}");
        // Before SDK initialisation there is no conference or authorization to clear, so nothing
        // is done.
        if (ConferenceManager.getInstance().isInitialized()) {
            ConferenceStatus conferenceStatus = ConferenceManager.getInstance().getConferenceService().getConferenceStatus();
            if ((conferenceStatus == ConferenceStatus.CONNECTING) || (conferenceStatus == ConferenceStatus.INMEETING)
                    || (conferenceStatus == ConferenceStatus.RECONNECTING)) {
                Logger.info(TAG, "logout then leave current conference");
                // In-process mode leaves only while connecting, in a meeting or reconnecting.
                // Start-alone mode always asks the service through the binder, and any exception
                // there, including one from a missing binder, is caught and printed.
                if (!ConferenceManager.getInstance().isStartAlone()) {
                    ConferenceManager.getInstance().getInConferenceService().leaveCurrentConference(false, null);
                }
            }
            if (ConferenceManager.getInstance().isStartAlone()) {
                Logger.info(TAG, "isStartAlone logout then leaveCurrentConference");
                try {
                    mConferenceManagerInitBinder.leaveCurrentConference(false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SdkInitHelper.clearAuthorization();
        }
    }

    public static String getLogPath(Context context) {
        // Creates the ndrtclog folder under the SD-card log directory when it is missing, and
        // returns the path whether or not mkdirs succeeds.
        String logPath = SDCardUtils.getLogDirPath(context);
        String ndrtcLogPath = logPath + File.separator + "ndrtclog";
        File file = new File(ndrtcLogPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return ndrtcLogPath;
    }
}
