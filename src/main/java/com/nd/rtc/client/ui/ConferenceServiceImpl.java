/*
 * Coordinates joining and inspecting a conference, either in the current process or by forwarding
 * to a bound service in a separate process. In start-alone mode, when called from outside that
 * process, queries go through mRemoteServiceBinder. They fall back to local state when the binder
 * is null or a remote call throws RemoteException. A join made before the binder exists is parked
 * in the temporary fields and replayed once the connection arrives. Engine connection-state
 * callbacks are mapped to ConferenceStatus and broadcast to registered listeners. The nested
 * service exposes that process's local answers through the binder.
 */
package com.nd.rtc.client.ui;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.ParticipantEx;
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager;
import com.nd.rtc.client.sdk.adapter.client.ServiceManager;
import com.nd.rtc.client.sdk.adapter.client.response.Ticket;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer;
import com.nd.rtc.client.sdk.adapter.store.ItemConfigStore;
import com.nd.rtc.client.sdk.adapter.store.TenantStore;
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils;
import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.params.ConfParams;
import com.nd.rtc.client.ui.params.ConfParamsAPIUser;
import com.nd.rtc.client.ui.params.ConfParamsWithoutLogin;
import com.nd.rtc.client.ui.params.ParticipantInfo;
import com.nd.rtc.client.ui.status.GlobalRtcStatus;
import com.nd.rtc.client.ui.utils.InConferenceRestoreHelper;
import com.nd.rtc.client.ui.utils.ScreenUtils;
import com.nd.rtc.client.ui.utils.ToastUtils;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate;
import com.nd.rtc.client.ui.views.JoinConferenceActivity;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConferenceServiceImpl implements ConferenceService {

    public static final String TAG = "ConferenceServiceImpl";

    /**
     * Null until onServiceConnected and reset to null on disconnect; whenever it is non-null,
     * every query method first tries the remote side.
     */
    private RemoteServiceInterface mRemoteServiceBinder;
    /**
     * Active conference parameters, set at join time; read by the engine join callback, by the
     * return-to-meeting branch and as the local fallback of the getters.
     */
    private ConfParams mConfParams;
    private ConfOptions mConfOptions;
    /**
     * Pending join waiting for the service connection; both this and mConfOptionsTmp must be set
     * for onServiceConnected to replay it.
     */
    private ConfParams mConfParamsTmp;
    private ConfOptions mConfOptionsTmp;
    /**
     * Binding callbacks; they run on the main thread of this process, as Android delivers
     * ServiceConnection events there.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.info(TAG, "onServiceConnected");
            mRemoteServiceBinder = RemoteServiceInterface.Stub.asInterface(service);
            // If the manager is not initialized, the pending values are left in place rather than
            // cleared, so a later connection can still replay them.
            if (mConfParamsTmp != null && mConfOptionsTmp != null) {
                if (ConferenceManager.getInstance().isInitialized()) {
                    innerJoinConferenceByRemoteService(ConferenceManager.getInstance().getContext(), mConfParamsTmp, mConfOptionsTmp);
                    // Clearing after the replay keeps a reconnect from joining the same conference
                    // a second time.
                    mConfParamsTmp = null;
                    mConfOptionsTmp = null;
                } else {
                    Logger.warn(TAG, "ConferenceManager isn't init, skip to auto join");
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.warn(TAG, "onServiceDisconnected");
            mRemoteServiceBinder = null;
            // The status field is written directly, so listeners are not told about this reset to
            // IDLE.
            mConferenceStatus = ConferenceStatus.IDLE;
            // The binder was just nulled, so bindRemoteService will bind again when start-alone
            // mode still applies.
            bindRemoteService(ConferenceManager.getInstance().getContext());
        }

    };
    /**
     * Written by changeConferenceStatus and by the disconnect callback; joinConference uses it to
     * choose between a fresh join and returning to the current meeting.
     */
    private ConferenceStatus mConferenceStatus = ConferenceStatus.IDLE;

    /**
     * Copy-on-write lets listeners be added or removed while changeConferenceStatus is iterating,
     * and the set drops duplicate registrations.
     */
    private Set<ConferenceServiceListener> mConferenceServiceListeners = new CopyOnWriteArraySet<>();

    /**
     * Tracks the in-flight local join; null or disposed means no join is running, and
     * joinConference rejects new joins otherwise.
     */
    private Disposable mJoinConferenceDisposable = null;

    /**
     * Called from both addListener and joinConference, so the same handler instance is handed to
     * addHandler each time either runs.
     */
    @Override
    public void setupEngineEventHandler(InConferenceService inConferenceService) {
        Logger.info(TAG, "setupEngineEventHandler");
        inConferenceService.addHandler(mEngineEventHandler);
    }

    private RtcEngineEventHandler mEngineEventHandler = new RtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // The restore helper is told about the join only when both parameters and options have
            // been stored.
            if (mConfParams != null && mConfOptions != null) {
                InConferenceRestoreHelper.INSTANCE.join(ConferenceManager.getInstance().getContext(), mConfParams, mConfOptions);
            }
        }

        @Override
        public void onLeaveChannel() {
            super.onLeaveChannel();
            InConferenceRestoreHelper.INSTANCE.leave(ConferenceManager.getInstance().getContext());
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // The engine callback carries no quality value, so 0 is passed; the reason is
            // forwarded unchanged.
            changeConferenceStatus(convert2ConferenceStatus(state), reason, 0);
        }

        // Maps the engine's numeric connection state to ConferenceStatus; for example 3 becomes
        // INMEETING and 4 RECONNECTING, while any value outside 1 to 5 yields UNKNOWN.
        private ConferenceStatus convert2ConferenceStatus(int connectionState) {
            ConferenceStatus ret = ConferenceStatus.UNKNOWN;
            switch (connectionState) {
                case 1:
                    ret = ConferenceStatus.IDLE;
                    break;
                case 2:
                    ret = ConferenceStatus.CONNECTING;
                    break;
                case 3:
                    ret = ConferenceStatus.INMEETING;
                    break;
                case 4:
                    ret = ConferenceStatus.RECONNECTING;
                    break;
                case 5:
                    ret = ConferenceStatus.FAILED;
                    break;
                default:
                    break;
            }
            return ret;
        }
    };

    @Override
    public void addListener(ConferenceServiceListener conferenceServiceListener) {
        // Registering a listener also attaches the engine handler, so connection-state changes
        // reach the listener even before any join.
        setupEngineEventHandler(ConferenceManager.getInstance().getInConferenceService());
        mConferenceServiceListeners.add(conferenceServiceListener);
    }

    @Override
    public void removeListener(ConferenceServiceListener conferenceServiceListener) {
        mConferenceServiceListeners.remove(conferenceServiceListener);
    }

    /**
     * Binds only in start-alone mode, only from a process other than the alone process, and only
     * when no binder is held. The application context keeps the binding from being tied to an
     * activity's lifetime.
     */
    public void bindRemoteService(Context context) {
        if (ConferenceManager.getInstance().isStartAlone()
                && !ConferenceManager.getInstance().isStartAloneProcess(context)) {
            if (mRemoteServiceBinder == null) {
                final Context appContext = context.getApplicationContext();
                // BIND_AUTO_CREATE starts the service if it is not already running.
                appContext.bindService(new Intent(appContext, RemoteServiceImpl.class), mServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    public void joinConference(Context context, ConfParams confParams, ConfOptions confOptions) {
        Logger.info(TAG, "joinConference conferenceId:" + confParams.getConferenceId());
        setupEngineEventHandler(ConferenceManager.getInstance().getInConferenceService());
        GlobalRtcStatus globalRtcStatus = getGlobalRtcStatus(context);
        // While RTC is in use elsewhere, a join is refused with a toast. The exception is when
        // this client has already joined and the id matches the current conference; that case
        // falls through to reopen the meeting view.
        if (globalRtcStatus != null && globalRtcStatus.getStatus() == GlobalRtcStatus.RtcStatus.inOtherUsing.getValue()) {
            if (!hasJoined(context) || !confParams.getConferenceId().equals(getCurrentConferenceId())) {
                Logger.info(TAG, "global is in using status:" + globalRtcStatus + ",statusDesc:" + globalRtcStatus.getStatusDesc());
                ToastUtils.toast(context.getString(R.string.ndrtc_conference_rtc_in_using, globalRtcStatus.getStatusDesc()));
                return;
            }
        }
        final Context appContext = context.getApplicationContext();
        // A fresh join is allowed only in IDLE, FAILED or UNKNOWN, or when no parameters are
        // stored. Any other status, such as CONNECTING or INMEETING, is treated as a request to
        // return to the running meeting.
        if (getConferenceStatus() == ConferenceStatus.IDLE || getConferenceStatus() == ConferenceStatus.FAILED || getConferenceStatus() == ConferenceStatus.UNKNOWN || mConfParams == null || mConfOptions == null) {
            if (mJoinConferenceDisposable == null || mJoinConferenceDisposable.isDisposed()) {
                // Stored before branching, so the getters and the engine join callback see these
                // values on the remote path too.
                mConfParams = confParams;
                mConfOptions = confOptions;
                if (ConferenceManager.getInstance().isStartAlone()
                        && !ConferenceManager.getInstance().isStartAloneProcess(appContext)) {
                    if (mRemoteServiceBinder == null) {
                        // No connection yet: the request is parked and replayed by
                        // onServiceConnected after the bind completes.
                        mConfParamsTmp = confParams;
                        mConfOptionsTmp = confOptions;
                        bindRemoteService(appContext);
                    } else {
                        innerJoinConferenceByRemoteService(context, confParams, confOptions);
                    }
                } else {
                    Observable<?> observable;
                    Ticket ticket = null;
                    // API users need their meeting token refreshed first. ConfParamsWithoutLogin
                    // gets no observable and fails at once. Any other parameters start the chain
                    // directly with just(confParams).
                    if (confParams instanceof ConfParamsAPIUser) {
                        ConfParamsAPIUser confParamsAPIUser = (ConfParamsAPIUser) confParams;
                        String token = confParamsAPIUser.getMeetingToken();
                        // An empty or null token sets FAILED and returns; mConfParams and
                        // mConfOptions keep the values assigned above.
                        if (token == null || token.length() == 0) {
                            Logger.error(TAG, "token is empty conferenceId:" + confParams.getConferenceId());
                            changeConferenceStatus(ConferenceStatus.FAILED, 0, 0);
                            return;
                        }
                        Logger.info(TAG, "joinConference with meetingToken conferenceId:" + confParams.getConferenceId());
                        ticket = confParamsAPIUser.getTicket();
                        observable = ServiceManager.INSTANCE.refreshToken(token).compose(new ServiceApiSchedulersTransformer<>());
                    } else if (confParams instanceof ConfParamsWithoutLogin) {
                        observable = null;
                    } else {
                        observable = Observable.just(confParams);
                    }
                    if (observable != null) {
                        // Copied into an effectively final local so the lambda below can capture
                        // it.
                        Ticket finalTicket = ticket;
                        // Once upstream emits, the join activity starts with the stored fields,
                        // which equal the arguments here. API errors pass through the error
                        // handler transformer, and doAfterTerminate clears the disposable so a
                        // later join is accepted.
                        mJoinConferenceDisposable = observable
                                .flatMap(o -> JoinConferenceActivity.Companion.startJoinConference(context, mConfParams, mConfOptions, finalTicket))
                                .compose(new ServiceApiErrorHandlerTransformer<>(context, false))
                                .doAfterTerminate(() -> mJoinConferenceDisposable = null)
                                .subscribe(b -> Logger.info(TAG, "joinConference conferenceId:" + mConfParams.getConferenceId() + ", ret:" + String.valueOf(b)),
                                        (Throwable e) -> {
                                            // Also cleared here, so the guard is open again even
                                            // before doAfterTerminate runs.
                                            mJoinConferenceDisposable = null;
                                            Logger.error(TAG, "joinConference conferenceId:" + mConfParams.getConferenceId() + ", failed: " + e.getMessage(), e);
                                            changeConferenceStatus(ConferenceStatus.FAILED, 0, 0);
                                        });
                    } else {
                        // Reached only for ConfParamsWithoutLogin, which has no start observable
                        // on this path.
                        changeConferenceStatus(ConferenceStatus.FAILED, 0, 0);
                    }
                    // The join event is logged for every local attempt that gets this far,
                    // including the one that just failed without an observable.
                    Logger.event(UIEvent.createJoinMeetingEvent(confParams.getConferenceId()));
                }
            } else {
                // Reached when a previous local join has not terminated; the new request is
                // dropped, not queued.
                Logger.warn(TAG, "is in joining:" + mConfParams.getConferenceId() + ", reject:" + confParams.getConferenceId() + " return");
            }
        } else {
            // A meeting is active, so the requested parameters are not used. The stored ones
            // reopen the meeting view, and a toast is shown only when a different conference id
            // was asked for.
            if (!confParams.getConferenceId().equals(getCurrentConferenceId())) {
                ToastUtils.toast(R.string.ndrtc_return_conference, new Object[0]);
            }
            // Copies the engine's current channel mode into the stored options so the reopened
            // view matches the live channel.
            SdkEngine.ChannelModeInfo channelMode = ConferenceManager.getInstance().getInConferenceService().getChannelMode();
            if (channelMode != null) {
                mConfOptions.setForceMode(channelMode.getForceMode());
                mConfOptions.setMode(com.nd.rtc.client.sdk.adapter.Constants.INSTANCE.modeToInt(channelMode.getMode()));
            }
            ConferenceActivityDelegate.getInstance().startActivity(appContext, mConfParams, mConfOptions, null);
        }
    }

    /**
     * API-user parameters are forwarded straight to the remote join. Other parameters first obtain
     * authorization in this process, then forward. Either failure is logged and a failure toast is
     * posted to the main thread.
     */
    private void innerJoinConferenceByRemoteService(Context context, ConfParams confParams, ConfOptions confOptions) {

        if (confParams instanceof ConfParamsAPIUser) {
            try {
                mRemoteServiceBinder.joinConference((ConfParamsAPIUser) confParams, confOptions);
            } catch (RemoteException e) {
                Logger.error(TAG, "joinConference failed " + e.getMessage(), e);
                SchedulersUtils.INSTANCE.runOnMainThread(ToastUtils::failed);
            }
        } else {
            AuthServiceManager.getAuthorization(false).compose(new ServiceApiSchedulersTransformer<>())
                    .compose(new ServiceApiErrorHandlerTransformer<>(context))
                    .subscribe(authorization -> mRemoteServiceBinder.joinConference(confParams, confOptions), (Throwable e) -> {
                        Logger.error(TAG, "joinConference failed " + e.getMessage(), e);
                        SchedulersUtils.INSTANCE.runOnMainThread(ToastUtils::failed);
                    });
        }
    }

    @Override
    public ConfParams getConfParams() {
        if (mRemoteServiceBinder != null) {
            try {
                ConfParams result;
                result = mRemoteServiceBinder.getConfParams();
                Logger.info(TAG, "getConfParams mRemoteServiceBinder.getConfParams():" + result);
                return result;
            } catch (RemoteException e) {
                Logger.warn(TAG, "getConfParams mRemoteServiceBinder.getConfParams() call fail:" + e.getMessage(), e);
            }
        }
        return mConfParams;
    }

    @Override
    public ConfOptions getConfOptions() {
        if (mRemoteServiceBinder != null) {
            try {
                ConfOptions result;
                result = mRemoteServiceBinder.getConfOptions();
                Logger.info(TAG, "getConfOptions mRemoteServiceBinder.getConfOptions():" + result);
                return result;
            } catch (RemoteException e) {
                Logger.warn(TAG, "getConfOptions mRemoteServiceBinder.getConfOptions() call fail:" + e.getMessage(), e);
            }
        }
        return mConfOptions;
    }

    @Override
    public void setConfOptions(ConfOptions confOptions) {
        mConfOptions = confOptions;
    }

    @Override
    public void setConfParams(ConfParams confParams) {
        mConfParams = confParams;
    }

    @Override
    public void leaveCurrentConference(boolean showUI) {
        leaveCurrentConference(showUI, null);
    }

    @Override
    public void leaveCurrentConference(boolean showUI, String from) {
        // Leaving is handed straight to the local in-conference service; it is not forwarded over
        // the binder.
        ConferenceManager.getInstance().getInConferenceService().leaveCurrentConference(showUI, from);
    }

    /**
     * 获取当前会议id
     *
     * @return 会议id
     */
    @Override
    public String getCurrentConferenceId() {
        if (mRemoteServiceBinder != null) {
            try {
                // The remote parameters are fetched once for the null check and again to read the
                // id, so this makes two binder calls.
                return mRemoteServiceBinder.getConfParams() != null ? mRemoteServiceBinder.getConfParams().getConferenceId() : null;
            } catch (RemoteException e) {
                Logger.warn(TAG, "getConfOptions mRemoteServiceBinder.getConfParams().getConferenceId() call fail:" + e.getMessage(), e);
            }
        }
        return mConfParams != null ? mConfParams.getConferenceId() : null;
    }

    /**
     * 会议视频web主页url，当前始终返回空字符串
     *
     * @return 空字符串
     */
    @Override
    public String getCurrentConferenceUrl() {
        return "";
    }

    @Override
    public ConferenceStatus getConferenceStatus() {
        return mConferenceStatus;
    }

    @Override
    public boolean hasJoined(Context context) {
        if (mRemoteServiceBinder != null) {
            try {
                boolean result = mRemoteServiceBinder.hasJoined();
                Logger.info(TAG, "hasJoined mRemoteServiceBinder.hasJoined()=" + result);
                return result;
            } catch (RemoteException e) {
                Logger.warn(TAG, "hasJoined mRemoteServiceBinder.hasJoined called fail:" + e.getMessage(), e);
            }
        }
        boolean result = ConferenceManager.getInstance().getInConferenceService().hasJoined();
        Logger.info(TAG, "hasJoined localHasJoin:" + result);
        return result;
    }

    @Override
    public GlobalRtcStatus getGlobalRtcStatus(Context context) {
        if (mRemoteServiceBinder != null) {
            try {
                return mRemoteServiceBinder.getGlobalRtcStatus();
            } catch (RemoteException e) {
                Logger.warn(TAG, "getGlobalRtcStatus mRemoteServiceBinder.getGlobalRtcStatus called fail:" + e.getMessage(), e);
            }
        }
        return ConferenceManager.getInstance().getInConferenceService().getGlobalRtcStatus(context);
    }

    @Override
    public ParticipantInfo[] getParticipantList(Context context) {
        if (mRemoteServiceBinder != null) {
            try {
                return mRemoteServiceBinder.getParticipantList();
            } catch (RemoteException e) {
                Logger.warn(TAG, "getParticipantList mRemoteServiceBinder.getParticipantList called fail:" + e.getMessage(), e);
            }
        }
        return getParticipants();
    }

    /**
     * The field is set before listeners run, so a listener that calls getConferenceStatus sees the
     * new value.
     */
    private void changeConferenceStatus(ConferenceStatus status, int reason, int quality) {
        mConferenceStatus = status;
        Logger.info(TAG, "changeConferenceStatus to " + status);
        for (ConferenceServiceListener itf : mConferenceServiceListeners) {
            itf.onConferenceStatusChanged(status, reason, quality);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> applyConfigTransformer(Context context, ConfOptions confOptions, ConfParams confParams) {
        return observable -> observable.compose(applyConfParamsTransformer(confParams))
                .compose(applyTenantTransformer())
                .compose(applyItemConfigTransformer())
                .compose(applyConfOptionsTransformer(context, confOptions));
    }

    @Override
    public boolean isInConferenceView(boolean containsFloatView) {
        if (mRemoteServiceBinder != null) {
            try {
                return mRemoteServiceBinder.isInConferenceView(containsFloatView);
            } catch (RemoteException e) {
                Logger.warn(TAG, "isInConferenceView mRemoteServiceBinder.isInMeetingView called fail:" + e.getMessage(), e);
            }
        }
        return ConferenceActivityDelegate.getInstance().isInConferenceView(containsFloatView);
    }

    @Override
    public boolean existsConferenceActivity(Context context) {
        if (mRemoteServiceBinder != null) {
            try {
                return mRemoteServiceBinder.existsConferenceActivity();
            } catch (RemoteException e) {
                Logger.warn(TAG, "existsConferenceActivity mRemoteServiceBinder.existsConferenceActivity called fail:" + e.getMessage(), e);
            }
        }
        return ConferenceActivityDelegate.getInstance().existsConferenceActivity();
    }

    @Override
    public void returnConferenceActivity(Context context) {
        Logger.info(TAG, "returnConferenceActivity mRemoteServiceBinder:" + mRemoteServiceBinder);
        // A successful remote call returns here. Only on no binder or a failed call does the
        // activity reopen in this process.
        if (mRemoteServiceBinder != null) {
            try {
                mRemoteServiceBinder.returnConferenceActivity();
                return;
            } catch (RemoteException e) {
                Logger.warn(TAG, "returnConferenceActivity mRemoteServiceBinder.returnConferenceActivity called fail:" + e.getMessage(), e);
            }
        }
        Logger.info(TAG, "returnConferenceActivity hasJoin:" + hasJoined(context));
        // Parameters come through the manager's conference service getters, which themselves
        // prefer the remote side.
        ConferenceActivityDelegate.getInstance().returnActivity(context, ConferenceManager.getInstance().getConferenceService().getConfParams(),
                ConferenceManager.getInstance().getConferenceService().getConfOptions());
    }

    private <T> ObservableTransformer<T, T> applyConfParamsTransformer(ConfParams confParams) {
        return inObservable -> inObservable.flatMap(o -> {
            // An empty nickname is filled from the current user: the user's nickname if present,
            // otherwise the uid. The upstream item is passed through unchanged either way.
            if (TextUtils.isEmpty(confParams.getNickName())) {
                return ConferenceManager.getInstance().getPreConferenceService().getUser().map(user -> {
                    if (TextUtils.isEmpty(user.getNickName())) {
                        confParams.setNickName(user.getUid());
                    } else {
                        confParams.setNickName(user.getNickName());
                    }
                    return o;
                });
            }
            return Observable.just(o);
        });
    }

    private <T> ObservableTransformer<T, T> applyConfOptionsTransformer(Context contextV21, ConfOptions confOptions) {
        return observable -> observable.map(o -> {
            // Reads the item config that applyItemConfigTransformer stored earlier in the same
            // chain.
            confOptions.setItemConfig(ConferenceManager.getInstance().getConferenceSettingsHelper().getItemConfig());
            // The OS name is chosen by screen type: tablets report Android Pad, other devices
            // Android.
            confOptions.setOsName(ScreenUtils.isTablet(contextV21) ? "Android Pad" : "Android");
            return o;
        });
    }

    private <T> ObservableTransformer<T, T> applyTenantTransformer() {
        // Fetches the tenant from the network; on any error it falls back to the locally cached
        // tenant. The warning is logged only when the cache yields a value.
        return observable -> observable.flatMap(o -> new TenantStore().network()
                .map(tenant -> {
                    ConferenceManager.getInstance().getConferenceSettingsHelper().setTenant(tenant);
                    return o;
                }).onErrorResumeNext((io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource<T>>) throwable -> new TenantStore().local(true)
                        .map(tenant -> {
                            Logger.warn(TAG, "sync Tenant failed:" + throwable.getMessage() + ", use cache Tenant");
                            ConferenceManager.getInstance().getConferenceSettingsHelper().setTenant(tenant);
                            return o;
                        })));
    }

    private <T> ObservableTransformer<T, T> applyItemConfigTransformer() {
        // Syncs item config, forcing a refresh when the settings helper asks for it, and falls
        // back to the local copy on error. Both paths store the result in the settings helper
        // before passing the item on.
        return observable -> observable.flatMap(o -> new ItemConfigStore().sync(ConferenceManager.getInstance().getConferenceSettingsHelper().isForceSyncItemConfig())
                .map(itemConfig -> {
                    ConferenceManager.getInstance().getConferenceSettingsHelper().setItemConfig(itemConfig);
                    return o;
                }).onErrorResumeNext(throwable -> {
                    Logger.error(TAG, "sync ItemConfig failed " + throwable.getMessage() + ", use cache ItemConfig", throwable);
                    return new ItemConfigStore().local(true).map(itemConfig -> {
                        ConferenceManager.getInstance().getConferenceSettingsHelper().setItemConfig(itemConfig);
                        return o;
                    });
                }));
    }

    /**
     * Static so the nested binder can build the list in the service process. Extended properties
     * are copied only for ParticipantEx entries, and an empty participant list yields an empty
     * array.
     */
    static ParticipantInfo[] getParticipants() {
        Logger.info(TAG, "getParticipants");
        List<Participant> participants = ConferenceManager.getInstance().getInConferenceService().getParticipantExtend().getParticipantList();
        List<ParticipantInfo> ret = new ArrayList<>();
        for (Participant participant : participants) {
            ParticipantInfo tmp = new ParticipantInfo();
            tmp.setId(participant.getId());
            tmp.setUserId(participant.getUserId());
            tmp.setDisplayName(participant.getDisplayName());
            tmp.setThirdPartyUid(participant.getThirdPartyUid());
            if (participant instanceof ParticipantEx) {
                tmp.setExtendedProperties(((ParticipantEx) participant).getExtendedProperties());
            }
            ret.add(tmp);
        }
        return ret.toArray(new ParticipantInfo[0]);
    }

    /**
     * Service bound by bindRemoteService. Each binder method answers from the state of the process
     * this service runs in, through ConferenceManager and the activity delegate.
     */
    public static class RemoteServiceImpl extends Service {

        class RemoteServiceBinder extends RemoteServiceInterface.Stub {

            @Override
            public void joinConference(ConfParams confParams, ConfOptions confOptions) {
                // The service itself is passed as the context; joinConference takes the
                // application context from it where it needs one.
                ConferenceManager.getInstance().getConferenceService().joinConference(RemoteServiceImpl.this, confParams, confOptions);
            }

            @Override
            public ConfParams getConfParams() throws RemoteException {
                return ConferenceManager.getInstance().getConferenceService().getConfParams();
            }

            @Override
            public ConfOptions getConfOptions() throws RemoteException {
                return ConferenceManager.getInstance().getConferenceService().getConfOptions();
            }

            @Override
            public boolean hasJoined() throws RemoteException {
                return ConferenceManager.getInstance().getInConferenceService().hasJoined();
            }

            @Override
            public GlobalRtcStatus getGlobalRtcStatus() throws RemoteException {
                return ConferenceManager.getInstance().getInConferenceService().getGlobalRtcStatus(RemoteServiceImpl.this.getApplicationContext());
            }

            @Override
            public ParticipantInfo[] getParticipantList() throws RemoteException {
                return ConferenceServiceImpl.getParticipants();
            }

            @Override
            public boolean isInConferenceView(boolean containsFloatView) throws RemoteException {
                return ConferenceActivityDelegate.getInstance().isInConferenceView(containsFloatView);
            }

            @Override
            public boolean existsConferenceActivity() throws RemoteException {
                return ConferenceActivityDelegate.getInstance().existsConferenceActivity();
            }

            @Override
            public void returnConferenceActivity() throws RemoteException {
                Logger.info(TAG, "returnConferenceActivity hasJoin:" + ConferenceManager.getInstance().getInConferenceService().hasJoined());
                ConferenceActivityDelegate.getInstance().returnActivity(RemoteServiceImpl.this.getApplicationContext(), ConferenceManager.getInstance().getConferenceService().getConfParams(),
                        ConferenceManager.getInstance().getConferenceService().getConfOptions());
            }
        }

        /**
         * One binder instance is created per service and returned to every client that binds.
         */
        private final RemoteServiceBinder conferenceBinder = new RemoteServiceBinder();

        @Override
        public IBinder onBind(Intent intent) {
            return conferenceBinder;
        }
    }

}
