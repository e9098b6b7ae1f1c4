/*
 * Coordinates a running conference's screens from one shared instance: it picks the meeting or
 * classroom activity to launch, tracks the live one through a weak reference, and keeps UI state
 * such as the display mode that survives activity restarts. The start methods register
 * mEventHandler with the in-conference service before launching. That handler then turns engine
 * callbacks into toasts, dialogs, display-mode changes and floating-window updates. attach and
 * detach are called with the conference activity's own instance and keep the weak reference
 * current. The nested lifecycle callback watches every activity so it can show a floating window
 * once the app leaves the foreground. onLeaveChannel puts every piece of per-conference state back
 * to its default, ready for the next join.
 */
package com.nd.rtc.client.ui.views;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.TextureView;

import androidx.lifecycle.LifecycleObserver;

import com.nd.rtc.client.sdk.adapter.ConnectionType;
import com.nd.rtc.client.sdk.adapter.Constants;
import com.nd.rtc.client.sdk.adapter.ExternalDevice;
import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.ShareType;
import com.nd.rtc.client.sdk.adapter.TrackKind;
import com.nd.rtc.client.sdk.adapter.VideoCanvas;
import com.nd.rtc.client.sdk.adapter.client.response.Ticket;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer;
import com.nd.rtc.client.sdk.adapter.model.Conference;
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore;
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils;
import com.nd.rtc.client.ui.AbsConferenceLayoutFactory;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.InConferenceService;
import com.nd.rtc.client.ui.InConferenceSignalingController;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.floating.ConferenceViewHolder;
import com.nd.rtc.client.ui.floating.FloatConferenceService;
import com.nd.rtc.client.ui.floating.FloatViewAdapter;
import com.nd.rtc.client.ui.floating.FloatWindowManager;
import com.nd.rtc.client.ui.floating.LocalScreenShareViewHolder;
import com.nd.rtc.client.ui.floating.rom.RomUtils;
import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.params.ConfParams;
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer;
import com.nd.rtc.client.ui.utils.LockScreenBroadcastReceiver;
import com.nd.rtc.client.ui.utils.PermissionUtils;
import com.nd.rtc.client.ui.utils.ToastUtils;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.client.ui.utils.ViewUtils;
import com.nd.rtc.client.ui.views.base.IRoomContext;
import com.nd.rtc.client.ui.views.classroom.Classroom2Activity;
import com.nd.rtc.client.ui.views.dialogs.CommonDialog;
import com.nd.rtc.client.ui.views.dialogs.ForceLeaveDialog;
import com.nd.rtc.client.ui.views.meetingroom.MeetingRoomActivity;
import com.nd.rtc.client.ui.views.widgets.LiveStreamController;
import com.nd.rtc.client.ui.views.widgets.RenderViewHolder;
import com.nd.rtc.client.ui.views.widgets.menus.CameraMenuWidget;
import com.nd.rtc.client.ui.views.widgets.menus.CloudRecordingWidget;
import com.nd.rtc.client.ui.views.widgets.menus.MicrophoneMenuWidget;
import com.nd.rtc.client.ui.views.widgets.menus.NetworkMonitorWidget;
import com.nd.rtc.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 会议界面或其他界面使用帮助类
 */
public class ConferenceActivityDelegate {

    /**
     * Used as the log tag for every message here, and also as the prefix of ACTION_RETURN_TO_CONF,
     * so that action string is tied to the class's simple name.
     */
    public static final String TAG = ConferenceActivityDelegate.class.getSimpleName();

    /**
     * 返回到会议界面的Action
     */
    public static final String ACTION_RETURN_TO_CONF = TAG + ".action.RETURN_TO_CONF";

    /**
     * Extra keys under which the start and return methods store the Serializable params and
     * options; the same keys are used whichever activity class is the target.
     */
    public static final String BK_CONF_PARAMS = "conf_params";
    public static final String BK_CONF_OPTIONS = "conf_options";

    /**
     * Created lazily by getInstance; all handlers and callbacks in the class reach shared state
     * through this one object.
     */
    private static ConferenceActivityDelegate sInstance;

    //弱引用Activity是为了尽量避免ConferenceActivity出现内存泄露
    private WeakReference<BaseConferenceActivity> mConferenceActivityWeakRef;
    /**
     * Holds the delayed host-return check started in onJoinChannelSuccess; onLeaveChannel clears
     * it so a timer pending from a left conference never shows its dialog in the next one.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    //上一次进入会议界面的类，用于从其他界面回到会议界面
    private Class<? extends BaseConferenceActivity> mLastConferenceActivityClass;
    /**
     * Registered with the Application on the first attach; its mHasAdded flag keeps later attaches
     * from registering it twice.
     */
    private final ConferenceActivityLifecycleCallback mActivityLifecycleCallback = new ConferenceActivityLifecycleCallback();
    /**
     * Starts at 1 and onLeaveChannel sets it back to 1; every change goes through
     * changeDisplayMode, which also saves or restores local media around mode 3.
     */
    private int mDisplayMode = 1;
    /**
     * Follows mDisplayMode when that mode is 1, 2, 4 or 5; while mDisplayMode is 3, remote
     * screen-cast events change only this value, so the mode 3 layout stays in place.
     */
    private int mCurrentVideoDisplayMode;
    /**
     * Set when connection state 4 arrives and cleared on state 3, so the connection-success toast
     * shows only after a reconnect and not on the first connect.
     */
    private boolean mReconnecting;
    private boolean mShowZoomTips = true;
    /**
     * A new receiver is created and registered on each successful join; onLeaveChannel detaches
     * the listener and unregisters it.
     */
    private LockScreenBroadcastReceiver mLockScreenBroadcastReceiver;
    /**
     * 解锁屏幕后是否要开摄像头
     */
    private boolean mUnMuteVideoOnUnLockScreen;
    /**
     * 进入主讲视图前本地是否发布音频
     */
    private boolean mAudioOnLeaveDriverMode;
    /**
     * 是否静音了主视图前的本地音频
     */
    private boolean mUnMuteAudioOnLeaveDriverMode;
    /**
     * 是否关闭了主视图前的本地视频
     */
    private boolean mUnMuteVideoOnLeaveDriverMode;
    /**
     * 上一次语音通道
     */
    private int mAudioRoute = -1;

    /**
     * 本地临时标记
     */
    private final HashSet<String> localSomethingRemoveTag = new HashSet<>();

    /**
     * Returns the controller created with this object; startActivity calls its init before each
     * conference launch.
     */
    public LiveStreamController getLiveStreamController() {
        return liveStreamController;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers get one shared
     * instance.
     */
    public static ConferenceActivityDelegate getInstance() {
        if (sInstance == null) {
            synchronized (ConferenceActivityDelegate.class) {
                if (sInstance == null) {
                    sInstance = new ConferenceActivityDelegate();
                }
            }
        }
        return sInstance;
    }

    /**
     * Same as the four-argument startActivity: the target class comes from the options' mode.
     */
    public void startActivityAfterJoin(Context context, ConfParams confParams, ConfOptions confOptions, Ticket ticket) {
        startActivity(context, confParams, confOptions, ticket, getConferenceActivityClass(context, confOptions));
    }

    /**
     * 进入会议
     */
    public void startActivity(Context context, ConfParams confParams, ConfOptions confOptions, Ticket ticket, Class<?> conferenceActivityClass) {
        // Registers the event handler before the activity starts, so join callbacks that arrive
        // during the launch still reach this delegate.
        getInConferenceService().addHandler(getInstance().mEventHandler);
        liveStreamController.init();
        Intent intent = new Intent(context, conferenceActivityClass);
        intent.putExtra(BK_CONF_PARAMS, (Serializable) confParams);
        intent.putExtra(BK_CONF_OPTIONS, (Serializable) confOptions);
        intent.putExtra("bk_ticket", ticket);
        // This extra is recomputed from the options rather than copied from
        // conferenceActivityClass, so a caller that passes its own class still sends the
        // mode-derived class here.
        intent.putExtra("conferenceActivityClass", getConferenceActivityClass(context, confOptions));
        // A context that is the application itself or a Service has no task of its own, and
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        if (context == context.getApplicationContext() || context instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Convenience form that picks the target class from confOptions' mode.
     */
    public void startActivity(Context context, ConfParams confParams, ConfOptions confOptions, Ticket ticket) {
        startActivity(context, confParams, confOptions, ticket, getConferenceActivityClass(context, confOptions));
    }

    /**
     * 返回到ConferenceActivity
     */
    public void returnActivity(Context context, ConfParams confParams, ConfOptions confOptions) {
        // Builds the intent through getReturnActivityIntent and starts it right away.
        Intent intent = getReturnActivityIntent(context, confParams, confOptions);
        context.startActivity(intent);
    }

    /**
     * Brings the conference screen back rather than creating a new one.
     * FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance of the class to the top of its
     * task, and ACTION_RETURN_TO_CONF lets the receiver tell a return apart from a fresh entry.
     */
    public Intent getReturnActivityIntent(Context context, ConfParams confParams, ConfOptions confOptions) {
        // Prefers the class that last attached, so returning reopens the same screen type.
        // onLeaveChannel and a forced channel mode clear it, and the class is then derived from
        // the options again.
        Intent intent = new Intent(context, mLastConferenceActivityClass == null ? getConferenceActivityClass(context, confOptions) : mLastConferenceActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // A non-Activity caller, such as the floating window's context or the service, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction(ACTION_RETURN_TO_CONF);

        // Null params or options are left out rather than stored as null extras.
        if (confParams != null) {
            intent.putExtra(BK_CONF_PARAMS, (Serializable) confParams);
        }
        if (confOptions != null) {
            intent.putExtra(BK_CONF_OPTIONS, (Serializable) confOptions);
        }
        return intent;
    }

    /**
     * Returns null both before any attach and after the activity is detached or garbage-collected.
     */
    public BaseConferenceActivity getConferenceActivity() {
        return mConferenceActivityWeakRef != null ? mConferenceActivityWeakRef.get() : null;
    }

    private LiveStreamController liveStreamController = new LiveStreamController();

    /**
     * Chooses the screen from the options' mode: 1 gives the meeting class, 2 the classroom class,
     * and null options or any other mode fall back to meeting. Any Throwable thrown while choosing
     * is logged, and the meeting class is returned.
     */
    public Class<? extends BaseConferenceActivity> getConferenceActivityClass(Context context, ConfOptions confOptions) {
        try {
            if (confOptions != null) {
                int mode = confOptions.getMode();
                if (mode == 1) {
                    return getMeetingActivityClass(context);
                } else if (mode == 2) {
                    return getClassRoomActivityClass(context);
                }

            }
            return getMeetingActivityClass(context);
        } catch (Throwable e) {
            Logger.error(TAG, "getConferenceActivity failed " + e.getMessage(), e);
            return getMeetingActivityClass(context);
        }
    }

    /**
     * A registered IActivityProvider can replace the classroom class; a null provider or a null
     * answer falls back to the built-in classroom target.
     */
    private Class<? extends BaseConferenceActivity> getClassRoomActivityClass(Context context) {
        IActivityProvider activityProvider = IActivityProvider.Companion.getActivityProvider();
        if (activityProvider != null) {
            Class<? extends BaseConferenceActivity> conferenceClass = activityProvider.getClassroomActivityClass(context);
            if (conferenceClass != null) {
                return conferenceClass;
            }
        }
        return Classroom2Activity.Companion.getTargetActivityClass();
    }

    /**
     * Same lookup as the classroom version, but for the meeting screen, with the built-in meeting
     * target as the fallback.
     */
    private Class<? extends BaseConferenceActivity> getMeetingActivityClass(Context context) {
        IActivityProvider activityProvider = IActivityProvider.Companion.getActivityProvider();
        if (activityProvider != null) {
            Class<? extends BaseConferenceActivity> conferenceClass = activityProvider.getMeetingActivityClass(context);
            if (conferenceClass != null) {
                return conferenceClass;
            }
        }
        return MeetingRoomActivity.Companion.getTargetActivityClass();
    }

    /**
     * Always opens the meeting screen, whatever mode the options hold.
     * FLAG_ACTIVITY_REORDER_TO_FRONT reuses an existing instance if there is one.
     */
    public void startMeetingActivity(Context context, ConfParams confParams, ConfOptions confOptions, Ticket ticket) {
        getInConferenceService().addHandler(getInstance().mEventHandler);
        Intent intent = new Intent(context, getMeetingActivityClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The ticket is optional here; the three-argument overload passes null, and then no ticket
        // extra is written.
        if (ticket != null) {
            intent.putExtra("bk_ticket", ticket);
        }
        intent.putExtra(BK_CONF_PARAMS, (Serializable) confParams);
        intent.putExtra(BK_CONF_OPTIONS, (Serializable) confOptions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startMeetingActivity(Context context, ConfParams confParams, ConfOptions confOptions) {
        startMeetingActivity(context, confParams, confOptions, null);
    }

    /**
     * Opens the classroom screen with the same handler registration and reorder flag as
     * startMeetingActivity; no ticket extra is added here.
     */
    public void startClassroomActivity(Context context, ConfParams confParams, ConfOptions confOptions) {
        getInConferenceService().addHandler(getInstance().mEventHandler);
        Intent intent = new Intent(context, getClassRoomActivityClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(BK_CONF_PARAMS, (Serializable) confParams);
        intent.putExtra(BK_CONF_OPTIONS, (Serializable) confOptions);
        context.startActivity(intent);
    }

    /**
     * While a conference activity is alive, its own room mode decides, and "class" means
     * classroom. Otherwise the answer is true if the last attached class was the classroom class,
     * or, when no class has attached yet, if the current options would select the classroom class.
     */
    public boolean isClassroomMode() {
        if (mConferenceActivityWeakRef != null && mConferenceActivityWeakRef.get() != null) {
            return mConferenceActivityWeakRef.get().getRoomMode().equals("class");
        }
        Class<? extends BaseConferenceActivity> classRoomActivityClass = getClassRoomActivityClass(ConferenceManager.getInstance().getContext());
        return mLastConferenceActivityClass == classRoomActivityClass ||
                (mLastConferenceActivityClass == null && getConferenceActivityClass(ConferenceManager.getInstance().getContext(),
                        ConferenceManager.getInstance().getConferenceService().getConfOptions()) == classRoomActivityClass);
    }

    /**
     * Compares against the class that getClassRoomActivityClass resolves now, so a provider that
     * returns another class changes the answer.
     */
    public boolean isClassroomMode(Class<? extends Activity> activityClass) {
        return activityClass == getClassRoomActivityClass(ConferenceManager.getInstance().getContext());
    }

    /**
     * Called with the activity that is coming up. It starts the foreground conference service if
     * already joined, then finishes any other live conference activity so that one screen holds
     * the conference. Next it records the new activity's class and weak reference, and hands it to
     * the in-conference service. Last it makes sure the lifecycle callback is registered.
     */
    void attach(BaseConferenceActivity activity) {
        if (hasJoined()) {
            startConferenceService(activity.getApplication());
        }
        if (mConferenceActivityWeakRef != null) {
            BaseConferenceActivity oldActivity = mConferenceActivityWeakRef.get();
            // The old instance is finished only if it differs from the new one and is not already
            // finishing or destroyed, so re-attaching the same activity is harmless.
            if (oldActivity != null && oldActivity != activity && !oldActivity.isFinishing() && !oldActivity.isDestroyed()) {
                Logger.info(TAG, "attach finish old:" + System.identityHashCode(oldActivity));
                oldActivity.finish();
            }
        }
        mLastConferenceActivityClass = activity.getClass();
        mConferenceActivityWeakRef = new WeakReference<>(activity);
        getInConferenceService().attachActivity(activity);
        // Registration is idempotent, so calling attach on every activity creation adds the
        // callback only once.
        mActivityLifecycleCallback.register(activity);
    }

    /**
     * Acts only if the activity being detached is the one currently referenced. If activity A is
     * replaced by B and A is destroyed later, A's detach is ignored and B stays attached.
     */
    void detach(BaseConferenceActivity activity) {
        if (mConferenceActivityWeakRef != null && mConferenceActivityWeakRef.get() == activity) {
            mConferenceActivityWeakRef = null;
            getInConferenceService().detachActivity(activity);
        }
    }

    /**
     * Reports false until ConferenceManager is initialized, and also when the service lookup
     * throws; callers such as the float-window logic treat both cases as not joined.
     */
    public boolean hasJoined() {
        try {
            if (ConferenceManager.getInstance().isInitialized()) {
                return getInConferenceService().hasJoined();
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "hasJoined fail:" + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Public entry that does nothing when the mode is unchanged. A real change goes through
     * changeDisplayMode, which may save or restore local audio and video.
     */
    public void setDisplayMode(int displayMode) {
        if (mDisplayMode != displayMode) {
            Logger.info(TAG, "displayMode not same, from " + AbsConferenceLayoutFactory.mode2String(mDisplayMode) + " to " + AbsConferenceLayoutFactory.mode2String(displayMode));
            changeDisplayMode(displayMode);
        }
    }

    /**
     * Updates only the video sub-mode and logs both modes by name; unlike changeDisplayMode it has
     * no media side effects.
     */
    void setCurrentVideoDisplayMode(int currentVideoDisplayMode) {
        if (mCurrentVideoDisplayMode != currentVideoDisplayMode) {
            Logger.info(TAG, "currentVideoDisplayMode not same, from " + AbsConferenceLayoutFactory.mode2String(mCurrentVideoDisplayMode) + " to " + AbsConferenceLayoutFactory.mode2String(currentVideoDisplayMode));
            mCurrentVideoDisplayMode = currentVideoDisplayMode;
        }
    }

    /**
     * 需要有悬浮窗权限
     */
    public void setupFloatView(Context context) {
        // Shows the floating window only when overlay permission is granted and a conference is
        // joined. Otherwise it returns without creating anything.
        if (!FloatWindowManager.getInstance().checkPermission(context)) {
            Logger.warn(TAG, "setupFloatView has not permission return");
            return;
        }
        if (!getInstance().hasJoined()) {
            Logger.warn(TAG, "setupFloatView has not joined");
            return;
        }
        // An existing adapter is kept as is, so repeated calls do not stack windows;
        // removeFloatView must run before a different holder can be shown.
        if (mFloatViewAdapter == null) {
            FloatViewAdapter.IFloatViewHolder holder;
            // While the local user is sharing the screen, the window becomes a stop-share control;
            // otherwise it is a small conference view that returns to the meeting when tapped.
            if (ConferenceManager.getInstance().getInConferenceService().getInConferenceShareController().isSharing()) {
                // With annotation active during a share, no floating window is created at all.
                if (ConferenceManager.getInstance().getConferenceSettingsHelper().isAnnotation()) {
                    Logger.info(TAG, "show annotation");
                    return;
                }
                // Tapping the share holder stops the local screen share.
                holder = new LocalScreenShareViewHolder(context, v -> {
                    Logger.info(TAG, "LocalScreenShareViewHolder OnClickListener");
                    ConferenceManager.getInstance().getInConferenceService().getInConferenceShareController().stopShare();
                });
            } else {
                // Tapping the conference holder reopens the conference screen and shows a toast if
                // MIUI blocks background starts.
                holder = new ConferenceViewHolder(context, v -> {
                    Logger.info(TAG, "ConferenceViewHolder OnClickListener");
                    returnConferenceActivity(context, true);
                });
            }
            mFloatViewAdapter = new FloatViewAdapter(context, holder);
        }
    }

    /**
     * Releases the window and clears the field. It returns true only when a window existed, so
     * callers can tell whether one was removed.
     */
    public boolean removeFloatView() {
        Logger.info(TAG, "removeFloatView");

        if (mFloatViewAdapter != null) {
            mFloatViewAdapter.release();
            mFloatViewAdapter = null;
            return true;
        }
        return false;
    }

    /**
     * 会议界面可见或处于画中画时返回true，否则在已入会且未要求检查前台时以悬浮窗是否存在为准
     */
    public boolean isInConferenceView(boolean checkForeground) {
        // True when the conference activity is alive and its window is on screen, or, on Android N
        // and later, when it is in picture-in-picture.
        Activity activity = getConferenceActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && (activity.getWindow().getDecorView().isShown() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode()))) {
            return true;
        }
        if (!hasJoined()) {
            return false;
        }
        // Otherwise, a joined conference still counts as "in view" through the floating window,
        // unless checkForeground is set. For example, with the app in the background and a
        // floating window shown, isInConferenceView(false) is true and isInConferenceView(true) is
        // false.
        if (checkForeground || mFloatViewAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * @return true 存在ConferenceActivity
     */
    public boolean existsConferenceActivity() {
        // Unlike isInConferenceView, visibility is not checked: any activity that is neither
        // finishing nor destroyed counts.
        Activity activity = getConferenceActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 返回会议
     */
    public boolean returnConferenceActivity(Context context, boolean showTips) {
        // On MIUI, starting an activity from the background needs an extra permission. Without it,
        // no start is attempted and false is returned, which lets callers such as
        // onLocalShareStateChanged fall back to the floating window.
        if (RomUtils.checkIsMiuiRom() && !PermissionUtils.hasFloatViewStartPermissionInMIUI(context)) {
            Logger.warn(TAG, "returnConferenceActivity has not permission");
            if (showTips) {
                ToastUtils.toast(R.string.ndrtc_no_launch_page_from_background);
            }
            return false;
        }
        ConferenceManager cm = ConferenceManager.getInstance();
        // Passes the conference service's current params and options, so the reopened screen gets
        // the latest state, such as a mode changed by onChannelMode.
        getInstance().returnActivity(context, cm.getConferenceService().getConfParams(), cm.getConferenceService().getConfOptions());
        Logger.info(TAG, "returnConferenceActivity start");
        return true;
    }

    public int getDisplayMode() {
        return mDisplayMode;
    }

    public int getCurrentVideoDisplayMode() {
        return mCurrentVideoDisplayMode;
    }

    /**
     * Both connection getters ask the in-conference service directly; no copy is kept here.
     */
    public int getConnectionState() {
        return getInConferenceService().getConnectionState();
    }

    public int getConnectionStateReason() {
        return getInConferenceService().getConnectionStateReason();
    }

    /**
     * Set and read from outside this class; onLeaveChannel resets it to false.
     */
    boolean isUnMuteVideoOnUnLockScreen() {
        return mUnMuteVideoOnUnLockScreen;
    }

    void setUnMuteVideoOnUnLockScreen(boolean unMuteVideoOnUnLockScreen) {
        mUnMuteVideoOnUnLockScreen = unMuteVideoOnUnLockScreen;
    }

    public boolean isShowZoomTips() {
        return mShowZoomTips;
    }

    public void setShowZoomTips(boolean showZoomTips) {
        mShowZoomTips = showZoomTips;
    }

    /**
     * Builds a render view for a participant and registers its canvas with the video controller.
     * Nothing is created when not joined, and null is returned. A uid of "0" or the current uid
     * takes the local branch; both branches build the view the same way and differ only in their
     * log lines.
     */
    public RenderViewHolder getParticipantView(Context context, String uid, String deviceId, int renderMode, int zOrder) {
        if (!hasJoined()) {
            return null;
        }
        if (uid.equals("0") || uid.equals(getInConferenceService().getCurrentUid())) {
            Logger.info(TAG, "create self view for uid = " + uid + ", deviceId = " + deviceId);
            // Start time for the cost log; elapsedRealtime is monotonic, so the figure is not
            // affected by wall-clock changes.
            long start = SystemClock.elapsedRealtime();
            VideoCanvas.RenderView view = getInConferenceService().getInConferenceVideoController().createRendererView(context, renderMode);
            // A TextureView is made non-opaque so layouts beneath it can show through wherever no
            // frame has been drawn.
            if (view.getView() instanceof TextureView) {
                ((TextureView) view.getView()).setOpaque(false);
            }
            RenderViewHolder requestHandler = new RenderViewHolder(uid, deviceId, view, zOrder);
            // Registers the canvas with the video controller so frames for this uid and device are
            // rendered into the new view.
            getInConferenceService().getInConferenceVideoController().addVideoCanvas(requestHandler.toVideoCanvas());
            Logger.info(TAG, "create self view cost " + (SystemClock.elapsedRealtime() - start) + "ms");
            return requestHandler;
        }
        Logger.info(TAG, "create view for uid = " + uid + ", deviceId = " + deviceId);
        long start = SystemClock.elapsedRealtime();
        VideoCanvas.RenderView view = getInConferenceService().getInConferenceVideoController().createRendererView(context, renderMode);
        if (view.getView() instanceof TextureView) {
            ((TextureView) view.getView()).setOpaque(false);
        }
        RenderViewHolder handler = new RenderViewHolder(uid, deviceId, view, zOrder);
        getInConferenceService().getInConferenceVideoController().addVideoCanvas(handler.toVideoCanvas());
        Logger.info(TAG, "create view for uid = " + uid + ", deviceId = " + deviceId + " cost " + (SystemClock.elapsedRealtime() - start) + "ms");
        return handler;
    }

    /**
     * Returns a fit-center view for the user currently sharing the screen. If the given uid is
     * null or is not the current sharer, it logs a warning and returns null.
     */
    public RenderViewHolder getScreenCastView(Context context, String uid) {
        Logger.info(TAG, "create screencast view for " + uid);
        String sharingUid = getInConferenceService().getCurrentSharingUid();
        // Compares the two uids byte for byte with MessageDigest.isEqual; when sharingUid is null,
        // the second argument is null and the check is false.
        if (uid != null && MessageDigest.isEqual(uid.getBytes(), sharingUid == null ? null : sharingUid.getBytes())) {
            VideoCanvas.RenderView renderView = getInConferenceService().getInConferenceShareController().createFitCenterTextureView(context);
            if (renderView.getView() instanceof TextureView) {
                ((TextureView) renderView.getView()).setOpaque(false);
            }
            // This constructor form marks the holder as a screen-share canvas rather than a camera
            // canvas.
            RenderViewHolder requestHandler = new RenderViewHolder(uid, true, renderView);
            getInConferenceService().getInConferenceVideoController().addVideoCanvas(requestHandler.toVideoCanvas());
            return requestHandler;
        }
        Logger.warn(TAG, "current sharing uid is " + sharingUid + ", not " + uid);
        return null;
    }

    /**
     * Wires the engine event handler into the in-conference service first, then adds this
     * delegate's handler to it.
     */
    public void addEventHandle() {
        ConferenceManager.getInstance().getConferenceService().setupEngineEventHandler(getInConferenceService());
        getInConferenceService().addHandler(getInstance().mEventHandler);
    }

    /**
     * Only removes this delegate's handler; the engine wiring from addEventHandle stays in place.
     */
    public void removeEventHandle() {
        getInConferenceService().removeHandler(getInstance().mEventHandler);
    }

    /**
     * Application-wide activity lifecycle callback. It keeps the activityStacks map used by
     * closeActivities, shows cloud-recording tips when a conference screen starts, and after a
     * meeting screen stops it polls for the app leaving the foreground so it can show the floating
     * window.
     */
    class ConferenceActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
        /**
         * Guards register and unregister so the Application never holds this callback twice or
         * removes it when absent.
         */
        private boolean mHasAdded = false;
        private Context mContext;
        private Disposable mCheckToBackgroundDisposable = null;

        synchronized void register(Context context) {
            // Keeps the application context, not the activity, so the polling in checkOnBackground
            // can use it after the activity is gone.
            mContext = context.getApplicationContext();
            if (!mHasAdded) {
                Application application = (Application) context.getApplicationContext();
                application.registerActivityLifecycleCallbacks(this);
                mHasAdded = true;
            }
        }

        /**
         * Removes the callback only when it was added; register sets the flag back when it adds it
         * again.
         */
        synchronized void unregister(Context context) {
            if (mHasAdded) {
                Application application = (Application) context.getApplicationContext();
                application.unregisterActivityLifecycleCallbacks(this);
                mHasAdded = false;
            }
        }

        /**
         * Disposes the current polling subscription. The field is not nulled, and disposing an
         * already disposed subscription has no effect.
         */
        private void stopCheckBackground() {
            Logger.info(TAG, "stopCheckBackground");
            if (mCheckToBackgroundDisposable != null) {
                mCheckToBackgroundDisposable.dispose();
            }
        }

        /**
         * 定时检查应用是否已退到后台，是则显示悬浮窗
         */
        public void checkOnBackground() {
            // Returns early without polling when no context was registered yet, when not joined,
            // or when overlay permission is missing. In the last case any existing floating window
            // is removed too.
            if (mContext == null) {
                Logger.warn(TAG, "checkOnBackground mContext is null skip");
                return;
            }
            if (!getInstance().hasJoined()) {
                Logger.debug(TAG, "checkOnBackground hasJoined==false skip");
                return;
            }
            if (!FloatWindowManager.getInstance().checkPermission(mContext)) {
                removeFloatView();
                Logger.info(TAG, "checkOnBackground has not permission return");
                return;
            }
            // Cancels an earlier poll first, so two stops in a row never leave two timers running.
            stopCheckBackground();
            // Emits 0 to 4: the first after 800 ms, then one each second, so the checks run at
            // about 0.8, 1.8, 2.8, 3.8 and 4.8 s after the stop. If the app is still shown at all
            // five checks, the sequence just completes and no floating window appears.
            mCheckToBackgroundDisposable = Observable.intervalRange(0L, 5L, 800L, 1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        boolean isInForeground = ViewUtils.isAppInForeground(mContext);
                        boolean isInMeetingView = isInConferenceView(false);
                        Logger.info(TAG, "checkOnBackground interval:" + l + ", isInMeetingView:" + isInMeetingView + ", isInForeground:" + isInForeground);
                        // Leaving the conference during the poll stops it; while joined, being in
                        // the conference view or in the foreground keeps it polling.
                        if (getInstance().hasJoined()) {
                            // 检测到进入后台, 启动悬浮窗
                            if (isInMeetingView || isInForeground) {
                                Logger.info(TAG, "checkOnBackground app is inMeetingView or isInForeground");
                            } else {
                                // The poll stops before the window is set up, so one background
                                // move creates at most one floating window.
                                stopCheckBackground();
                                Logger.info(TAG, "checkOnBackground called and app isn't on top, trigger setupFloatView");
                                setupFloatView(mContext);
                            }
                        } else {
                            stopCheckBackground();
                        }
                    }, throwable -> Logger.warn(TAG, "check background fail:" + throwable.getMessage(), throwable));

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Records every BaseActivity under its hashCode as a soft reference, so
            // closeActivities can finish them later without this map keeping them alive.
            Logger.info(TAG, "onActivityCreated " + activity.getClass().getSimpleName() + ":" + System.identityHashCode(activity));
            if (activity instanceof BaseActivity) {
                activityStacks.put(activity.hashCode(), new SoftReference<>(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.info(TAG, "onActivityStarted " + activity.getClass().getSimpleName() + ":" + System.identityHashCode(activity));
            // Runs the recording-tips check twice, once for each boolean flag, so both kinds of
            // tip can appear when a conference screen starts.
            if (activity instanceof BaseConferenceActivity) {
                CloudRecordingWidget.Companion.checkAndShowRecordingTipsDialog(activity, true);
                CloudRecordingWidget.Companion.checkAndShowRecordingTipsDialog(activity, false);
            }
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            Logger.info(TAG, "onActivityResumed " + activity.getClass().getSimpleName() + ":" + System.identityHashCode(activity));
            // A conference screen coming back ends both the background poll and the floating
            // window, since the full screen replaces them.
            if (activity instanceof BaseConferenceActivity) {
                stopCheckBackground();
                removeFloatView();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.info(TAG, "onActivityPaused " + activity.getClass().getSimpleName() + ":" + System.identityHashCode(activity));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger.info(TAG, "onActivityStopped " + activity.getClass().getSimpleName() + ":" + System.identityHashCode(activity));
            if (activity instanceof BaseConferenceActivity) {
                // The room mode is read from the attached conference activity, not from the
                // activity that stopped, and only "meeting" starts the background poll; classroom
                // screens never get the floating window this way.
                BaseConferenceActivity conferenceActivity = getConferenceActivity();
                if (conferenceActivity instanceof IRoomContext) {
                    String mode = ((IRoomContext) (conferenceActivity)).getRoomMode();
                    if ("meeting".equals(mode)) {
                        checkOnBackground();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logger.info(TAG, "onActivitySaveInstanceState " + activity.getClass().getSimpleName() + ":" + System.identityHashCode(activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.info(TAG, "onActivityDestroyed " + activity.getClass().getSimpleName() + ":" + System.identityHashCode(activity));
            // Drops the entry by the same hashCode key used in onActivityCreated, so
            // closeActivities skips destroyed screens.
            if (activity instanceof BaseActivity) {
                activityStacks.remove(activity.hashCode());
            }
        }
    }


    /**
     * Listens to the screen-on and screen-off broadcasts registered in onJoinChannelSuccess;
     * screen-on is only logged.
     */
    private final LockScreenBroadcastReceiver.LockScreenListener mLockScreenListener = new LockScreenBroadcastReceiver.LockScreenListener() {
        @Override
        public void onScreenOn() {
            Logger.info(TAG, "onScreenOn");
        }

        @Override
        public void onScreenOff() {
            Logger.info(TAG, "onScreenOff");

            // When the screen turns off during a conference, every camera of the local participant
            // is muted, one by one, by its key.
            if (getInstance().hasJoined()) {
                // 暂停摄像头
                Participant participant = getInConferenceService().getCurrentParticipant();
                if (participant != null) {
                    for (String key : participant.getCameras().keySet()) {
                        getInConferenceService().getInConferenceVideoController().muteLocalVideoStream(true, key);
                    }
                }
            }
        }
    };

    /**
     * Set by setupFloatView and cleared by removeFloatView; a non-null value means a floating
     * window is showing.
     */
    private FloatViewAdapter mFloatViewAdapter = null;
    /**
     * Handles cloud-recording request signals from other participants; it is added on join and
     * removed on leave.
     */
    private InConferenceSignalingController.SimpleSignalingListener signalingListener = new InConferenceSignalingController.SimpleSignalingListener() {
        @Override
        public void onAction(String action, JSONObject jsonObject, String from, String msgId) {
            switch (action) {
                // Shows the accept or deny dialog only when no cloud recording is running,
                // requests are still accepted, no request dialog is open, and a live conference
                // activity exists. Each failing check returns without replying to the sender.
                case "request_record": {
                    if (ConferenceManager.getInstance().getInConferenceService().isChannelCloudRecording()) {
                        Logger.info("CloudRecordingWidget", "already start cloud recording");
                        return;
                    }
                    if (!receiveRequest) {
                        Logger.info("CloudRecordingWidget", "ignore receive request");
                        return;
                    }
                    // requestPermissionDialog stays non-null until the dialog's dismiss listener
                    // clears it, so a second request arriving while the dialog is open is dropped.
                    if (requestPermissionDialog != null) {
                        Logger.info("CloudRecordingWidget", "already show dialog");
                        return;
                    }
                    Activity activity = getConferenceActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Falls back to the raw sender id in the message when no participant matches
                    // it.
                    Participant participant = getInConferenceService().getParticipantById(from);
                    requestPermissionDialog = new CommonDialog.Builder(activity)
                            .message(activity.getString(R.string.ndrtc_on_request_cloud_record, participant == null ? from : participant.getDisplayName()), false)
                            .tips(!receiveRequest, activity.getString(R.string.ndrtc_classroom_no_more_cloud_record_request), false)
                            .cancelText(activity.getString(R.string.ndrtc_deny))
                            .cancelClickListener(new CommonDialog.CommonListener() {
                                @Override
                                public void onClick(DialogInterface dialog, String param, Boolean tipsChecked, int which) {
                                    dialog.dismiss();
                                    // When the "don't ask again" box is ticked, receiveRequest
                                    // becomes false and later requests are ignored until
                                    // onLeaveChannel sets it back to true.
                                    if (tipsChecked != null) // 是否提示#复选框状态
                                        receiveRequest = !tipsChecked;
                                    Logger.event(UIEvent.createRequestCloudRecordResultEvent(tipsChecked, false));
                                    JSONObject extraData = new JSONObject();
                                    // Denial is sent back only to the requesting sender, as a
                                    // "deny_request_record" signal with an empty JSON body.
                                    getInConferenceService().getInConferenceSignalingController().sendSignaling("deny_request_record", extraData, from);
                                }
                            })
                            .confirmText(activity.getString(R.string.ndrtc_accept))
                            .confirmClickListener(new CommonDialog.CommonListener() {
                                @Override
                                public void onClick(DialogInterface dialog, String param, Boolean tipsChecked, int which) {
                                    dialog.dismiss();
                                    if (tipsChecked != null) // 是否提示#复选框状态
                                        receiveRequest = !tipsChecked;
                                    Logger.event(UIEvent.createRequestCloudRecordResultEvent(tipsChecked, true));
                                    // Accepting starts cloud recording from the current conference
                                    // activity.
                                    CloudRecordingWidget.Companion.startCloudRecording(getConferenceActivity());
                                }

                            })
                            .dismissListener(di -> requestPermissionDialog = null)
                            .build();
                    requestPermissionDialog.show();
                }
                break;
                // The requester's side: a denial shows a mode-specific toast, unless recording has
                // already started anyway.
                case "deny_request_record": {
                    if (getInConferenceService().isChannelCloudRecording()) {
                        Logger.info("CloudRecordingWidget", "already start cloudRecording");
                        return;
                    }
                    ToastUtils.toast(isClassroomMode() ? R.string.ndrtc_classroom_deny_cloud_record : R.string.ndrtc_deny_cloud_record);
                }

                break;
            }
        }
    };
    /**
     * Engine event handler that is added by the start methods and addEventHandle. Each callback
     * calls super first and then updates this delegate's state and UI.
     */
    RtcEngineEventHandler mEventHandler = new RtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Logger.info(TAG, "onJoinChannelSuccess uid:" + uid + "roomId:" + channel);
            // Joining starts the foreground conference service and registers for screen on and off
            // broadcasts, so onScreenOff can mute the cameras while the device is locked.
            startConferenceService(ConferenceManager.getInstance().getContext());
            IntentFilter lockScreenIntentFilter = new IntentFilter();
            lockScreenIntentFilter.addAction("android.intent.action.SCREEN_ON");
            lockScreenIntentFilter.addAction("android.intent.action.SCREEN_OFF");
            getInstance().mLockScreenBroadcastReceiver = new LockScreenBroadcastReceiver();
            // Registered without a broadcast permission and without a handler.
            ConferenceManager.getInstance().getContext().registerReceiver(getInstance().mLockScreenBroadcastReceiver, lockScreenIntentFilter, null, null);
            getInstance().mLockScreenBroadcastReceiver.addListener(getInstance().mLockScreenListener);
            // Recording-request signals are handled only while in a conference; onLeaveChannel
            // removes this listener.
            getInConferenceService().getInConferenceSignalingController().addListener(signalingListener);
            Participant participant = getInConferenceService().getCurrentParticipant();
            // A non-host who joins a channel where audio is muted for all is told so, unless the
            // options ask for no audio at all.
            if (getInConferenceService().getInConferenceAudioController().isChannelAudioMuted() && (participant == null || !participant.isHost()) && !ConferenceManager.getInstance().getConferenceService().getConfOptions().isNoAudio()) {
                ToastUtils.toast(isClassroomMode() ? R.string.ndrtc_classroom_audio_mute_by_host : R.string.ndrtc_audio_mute_by_host);
            }
            // A fresh network monitor for each conference. It is given a supplier, not a fixed
            // screen, so it always sees the currently attached activity, or null if none is an
            // IRoomContext.
            networkMonitorWidget = new NetworkMonitorWidget();
            networkMonitorWidget.initialize(() -> {
                Activity activity = getConferenceActivity();
                if (activity instanceof IRoomContext) {
                    return (IRoomContext) activity;
                }
                return null;
            });
            // After 1.5 s, and only if still joined, a participant who owns the room but is not
            // host is offered to take the host role back from the current host. The subscription
            // is added to mCompositeDisposable, so leaving before 1.5 s cancels it.
            Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .compose(new AutoDisposeObservableTransformer<>(mCompositeDisposable))
                    .filter(aLong -> hasJoined())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                                Participant thisParticipant = getInConferenceService().getCurrentParticipant();
                                if (thisParticipant != null && thisParticipant.isOwner() && !thisParticipant.isHost()) {
                                    for (Participant p : getInConferenceService().getInConferenceParticipantList()) {
                                        if (p.isHost()) {
                                            Activity activity = ConferenceActivityDelegate.getInstance().getConferenceActivity();
                                            if (activity != null && !activity.isFinishing()) {
                                                new CommonDialog.Builder(activity)
                                                        .message(ConferenceManager.getInstance().getContext().getString(isClassroomMode() ? R.string.ndrtc_classroom_return_host_confirm : R.string.ndrtc_return_host_confirm, p.getDisplayName()), false)
                                                        .tips(ConferenceManager.getInstance().getContext().getString(isClassroomMode() ? R.string.ndrtc_classroom_return_host_tips : R.string.ndrtc_return_host_tips), false)
                                                        .confirmClickListener((dialog1, which1) -> {
                                                            dialog1.dismiss();
                                                            getInConferenceService().changeHost(thisParticipant.getId());
                                                        })
                                                        .build()
                                                        .show();
                                            }
                                            // Only the first host found gets a dialog, even if the
                                            // list holds more than one.
                                            break;
                                        }
                                    }
                                }
                            }, throwable -> Logger.error(TAG,
                                    "owner return host dialog failed " + throwable.getMessage(),
                                    throwable)
                    );
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // Handles connection states by number: 4 marks a reconnect, 3 ends it, 5 shows the
            // failure toast, and 1 leads to the leave handling below.
            if (state == 4) {
                mReconnecting = true;
                // With no connection type, the reconnecting flag is still set, but no toast is
                // shown; classroom mode also gets no toast.
                if (getInConferenceService().getCurrentConnectionType() == ConnectionType.CONNECTION_NONE) {
                    return;
                }
                if (isClassroomMode())
                    return;
                ToastUtils.toast(R.string.ndrtc_reconnecting);
            } else if (state == 3) {
                if (mReconnecting) {
                    mReconnecting = false;
                    ToastUtils.toast(R.string.ndrtc_connection_success);
                }
            } else if (state == 5) {
                ToastUtils.toast(R.string.ndrtc_connection_failed);
            } else if (state == 1) {
                // Both recording tip dialogs are closed first, whatever the reason.
                CloudRecordingWidget.Companion.dismissRecordTipsDialog(true);
                CloudRecordingWidget.Companion.dismissRecordTipsDialog(false);

                // Reasons 16 and 5 also remove the floating window.
                if (reason == 16 || reason == 5) {
                    removeFloatView();
                }

                // Reasons 0 and 5 show no leave message. Other reasons are shown only when no live
                // conference activity exists, since a live screen can show the leave itself.
                if (reason != 0 && reason != 5) {
                    if (mConferenceActivityWeakRef == null || mConferenceActivityWeakRef.get() == null || mConferenceActivityWeakRef.get().isFinishing()) {
                        String message = null;
                        // The raw reason is mapped first through ForceLeaveDialog.convertReason;
                        // any code other than 1 to 9 gets the unknown-reason message.
                        switch (ForceLeaveDialog.convertReason(reason)) {
                            case 1:
                                message = ConferenceManager.getInstance().getContext().getString(isClassroomMode() ? R.string.ndrtc_classroom_leave_due_to_login_failed : R.string.ndrtc_leave_due_to_login_failed);
                                break;
                            case 2:
                            case 4:
                                message = ConferenceManager.getInstance().getContext().getString(R.string.ndrtc_leave_due_to_connection_failed);
                                break;
                            case 3:
                                message = ConferenceManager.getInstance().getContext().getString(isClassroomMode() ? R.string.ndrtc_classroom_leave_due_to_hang_up : R.string.ndrtc_leave_due_to_hang_up);
                                break;
                            case 5:
                                message = ConferenceManager.getInstance().getContext().getString(R.string.ndrtc_leave_due_to_same_device_type);
                                break;
                            case 6:
                                message = ConferenceManager.getInstance().getContext().getString(isClassroomMode() ? R.string.ndrtc_classroom_leave_due_to_close_conference : R.string.ndrtc_leave_due_to_close_conference);
                                break;
                            case 7:
                                // 获取会议人数上限后再提示
                                ConferenceStore conferenceStore = new ConferenceStore(
                                        getInConferenceService().getCurrentConferenceId());
                                // Case 7 leaves message null so the common toast below is skipped,
                                // and toasts on its own once the room's max count is known.
                                // first() falls back to the tenant's max number if the store
                                // completes without emitting.
                                conferenceStore.bind()
                                        .map(Conference::getMaxNum)
                                        .compose(new ServiceApiSchedulersTransformer<>())
                                        .compose(new ServiceApiErrorHandlerTransformer<>(ConferenceManager.getInstance().getContext()))
                                        .first(ConferenceManager.getInstance().getConferenceSettingsHelper().getTenant().getMaxNum())
                                        .subscribe(maxNum -> {
                                            String msg = ConferenceManager.getInstance().getContext()
                                                    .getString(
                                                            ConferenceActivityDelegate.getInstance().isClassroomMode()
                                                                    ? R.string.ndrtc_classroom_leave_due_to_room_full
                                                                    : R.string.ndrtc_leave_due_to_room_full,
                                                            maxNum
                                                    );
                                            Logger.event(UIEvent.createLeaveMeetingEvent(null, msg));
                                            ToastUtils.toast(msg);
                                        });
                                break;
                            case 8:
                                message = ConferenceManager.getInstance().getContext().getString(isClassroomMode() ? R.string.ndrtc_classroom_leave_due_to_room_locked : R.string.ndrtc_leave_due_to_room_locked);
                                break;
                            case 9:
                                message = ConferenceManager.getInstance().getContext().getString(R.string.ndrtc_classroom_login_failed_hangup_forever);
                                break;
                            default:
                                message = ConferenceManager.getInstance().getContext().getString(R.string.ndrtc_leave_due_to_unknown);
                                break;
                        }

                        // Skips both the event log and the toast when the chosen message is empty.
                        if (!TextUtils.isEmpty(message)) {
                            Logger.event(UIEvent.createLeaveMeetingEvent(null, message));
                            ToastUtils.toast(message);
                        }
                    }
                }
            }
        }

        @Override
        public void onHostChanged(String userId, boolean isHost) {
            super.onHostChanged(userId, isHost);
            InConferenceService conferenceService = ConferenceManager.getInstance().getInConferenceService();
            String currentUid = conferenceService.getCurrentUid();
            if (userId.equals(currentUid) && isHost) {
                if (unMuteAudioDialog != null) {
                    unMuteAudioDialog.dismiss();
                }
                if (unMuteVideoDialog != null) {
                    unMuteVideoDialog.dismiss();
                }
                if (onStageDialog != null) {
                    onStageDialog.dismiss();
                }
                String currentMode = Constants.INSTANCE.modeToString(ConferenceManager.getInstance().getConferenceService().getConfOptions().getMode());
                String channelMode = conferenceService.getChannelMode().getMode();
                Logger.info(TAG, "onHostChanged currentUid is host currentMode:" + currentMode + ", channelMode:" + channelMode);
                if (!currentMode.equals(channelMode)) {
                    // 会中控制主持人切换，更新模式
                    ConferenceManager.getInstance().getInConferenceService().changeRoomMode(currentMode, null);
                }
            }
        }

        @Override
        public void onHostChanged(String userId) {
            super.onHostChanged(userId);

            if (userId == null) {
                return;
            }
            if (getInConferenceService().getCurrentParticipant() == null ||
                    !userId.equals(getInConferenceService().getCurrentParticipant().getUserId())) {
                List<Participant> participantList = getInConferenceService().getInConferenceParticipantList();
                // The set makes each display name toast once, even when several participant
                // entries carry the same user id.
                Set<String> nameSet = new HashSet<>();
                for (Participant participant : participantList) {
                    if (userId.equals(participant.getUserId())) {
                        nameSet.add(participant.getDisplayName());
                    }
                }
                for (String name : nameSet) {
                    if (!isClassroomMode()) {
                        ToastUtils.toast(R.string.ndrtc_participant_set_to_host, name);
                    } else {
                        ToastUtils.toast(R.string.ndrtc_classroom_participant_set_to_host, name);
                    }
                }
            } else {
                if (!isClassroomMode()) {
                    ToastUtils.toast(R.string.ndrtc_participant_set_to_host_self);
                } else {
                    ToastUtils.toast(R.string.ndrtc_classroom_participant_set_to_host_self);
                }
            }
        }

        @Override
        public void onHandUp(String participantId, boolean handUp) {
            super.onHandUp(participantId, handUp);
            if (participantId.equals(getInConferenceService().getCurrentUid())) {
                if (!isClassroomMode()) {
                    ToastUtils.toast(R.string.ndrtc_hand_up_toast);
                } else {
                    ToastUtils.toast(R.string.ndrtc_classroom_hand_up_toast);
                }
            }
        }

        @Override
        public void onChannelAudioMuted(boolean mute, boolean isHost) {
            super.onChannelAudioMuted(mute, isHost);

            Participant participant = getInConferenceService().getCurrentParticipant();
            if (participant != null) {
                if (participant.isHost()) {
                    ToastUtils.toast(mute ? R.string.ndrtc_mute_all_host_tips : R.string.ndrtc_cancel_mute_all_host_tips);
                } else if (participant.getOnStage()) {
                    if (!isClassroomMode()) {
                        ToastUtils.toast(mute ? R.string.ndrtc_mute_all_tips : R.string.ndrtc_cancel_mute_all_tips);
                    } else {
                        ToastUtils.toast(mute ? R.string.ndrtc_classroom_mute_all_tips : R.string.ndrtc_classroom_cancel_mute_all_tips);
                    }
                }
            }
            // Muting everyone makes an open request-to-unmute prompt pointless, so it is closed.
            if (mute) {
                // 全员静音
                if (unMuteAudioDialog != null && unMuteAudioDialog.isShowing()) {
                    unMuteAudioDialog.dismiss();
                }
            }
        }

        @Override
        public void onRequestAudioEnabled() {
            super.onRequestAudioEnabled();

            Participant me = getInConferenceService().getCurrentParticipant();
            if (me != null && me.isHandUp()) {
                getInConferenceService().handDown(me.getId());
            }

            if (me != null && me.isAudioEnabled()) {
                if (!isClassroomMode()) {
                    ToastUtils.toast(R.string.ndrtc_host_request_audio);
                } else {
                    ToastUtils.toast(R.string.ndrtc_classroom_host_request_audio);
                }

                return;
            }
            // At most one such dialog is shown at a time. Without an activity, the dialog title is
            // shown as a toast instead.
            if (me != null && (unMuteAudioDialog == null || !unMuteAudioDialog.isShowing())) {
                String title = ConferenceManager.getInstance().getContext().getString(!isClassroomMode() ? R.string.ndrtc_unmute_audio_confirm : R.string.ndrtc_classroom_unmute_audio_confirm);
                BaseConferenceActivity activity = getConferenceActivity();
                if (activity != null) {
                    unMuteAudioDialog = new CommonDialog.Builder(getConferenceActivity())
                            .title(title, true)
                            .message(activity.getString(R.string.ndrtc_unmute_audio_confirm_tips), true)
                            .confirmText(activity.getString(R.string.ndrtc_unmute_audio))
                            .confirmClickListener((dialog, which) -> {
                                dialog.dismiss();
                                // Unmuting goes through the microphone menu widget, not the audio
                                // controller, so the same steps as a manual unmute apply.
                                MicrophoneMenuWidget.Companion.muteLocalAudio(activity, false, null, true);
                            })
                            .cancelText(activity.getString(R.string.ndrtc_keep_mute_audio))
                            .cancelClickListener((dialog, which) -> {
                                dialog.dismiss();
                                ConferenceManager.getInstance().getInConferenceService().getInConferenceAudioController().muteLocalAudioStream(true);
                            })

                            .build();
                    // The dismiss listener clears the field, so the next request can open a new
                    // dialog.
                    unMuteAudioDialog.setOnDismissListener(dialog -> unMuteAudioDialog = null);
                    unMuteAudioDialog.show();
                } else {
                    ToastUtils.toast(title);
                }
            }
        }

        @Override
        public void onRequestVideoEnabled() {
            super.onRequestVideoEnabled();

            Participant participant = getInConferenceService().getCurrentParticipant();
            if (participant != null && (unMuteVideoDialog == null || !unMuteVideoDialog.isShowing())) {
                String title = ConferenceManager.getInstance().getContext().getString(!isClassroomMode() ? R.string.ndrtc_unmute_video_confirm : R.string.ndrtc_classroom_unmute_video_confirm);
                BaseConferenceActivity activity = getConferenceActivity();
                if (activity != null) {
                    unMuteVideoDialog = new CommonDialog.Builder(getConferenceActivity())
                            .title(title, true)
                            .message(activity.getString(R.string.ndrtc_unmute_video_confirm_tips), true)
                            .confirmText(activity.getString(R.string.ndrtc_unmute_video))
                            .confirmClickListener((dialog, which) -> {
                                dialog.dismiss();
                                CameraMenuWidget.Companion.muteLocalVideo(activity, false, null, null, true);
                            })
                            .cancelText(activity.getString(R.string.ndrtc_keep_turn_off))
                            .cancelClickListener((dialog, which) -> {
                                dialog.dismiss();
                                ConferenceManager.getInstance().getInConferenceService().getInConferenceVideoController().muteLocalVideoStream(true);
                            })
                            .build();
                    unMuteVideoDialog.setOnDismissListener(dialog -> unMuteVideoDialog = null);
                    unMuteVideoDialog.show();
                } else {
                    ToastUtils.toast(title);
                }
            }
        }

        @Override
        public void onControlledMute(TrackKind trackKind) {
            super.onControlledMute(trackKind);

            if (trackKind == TrackKind.AUDIO
                    || trackKind == TrackKind.AUDIO_AND_VIDEO) {
                ToastUtils.toast(R.string.ndrtc_muted_hint);
            }

            if (trackKind == TrackKind.VIDEO
                    || trackKind == TrackKind.AUDIO_AND_VIDEO) {
                if (!isClassroomMode()) {
                    ToastUtils.toast(R.string.ndrtc_video_mute_by_host);
                } else {
                    ToastUtils.toast(R.string.ndrtc_classroom_video_mute_by_host);
                }
                postRunnable(weLiveMeetingActivity -> CameraMenuWidget.Companion.muteLocalVideo(weLiveMeetingActivity, true, null, null, true));
            }
        }

        @Override
        public void onChannelMode(String channelMode) {
            SdkEngine.ChannelModeInfo channelModeInfo = ConferenceManager.getInstance().getInConferenceService().getChannelMode();
            if (channelModeInfo == null) {
                Logger.warn(TAG, "onChannelMode modeInfo is null");
                return;
            }
            Logger.info(TAG, "onChannelMode:" + channelModeInfo.getMode() + ", forceMode:" + channelModeInfo.getForceMode());
            Participant me = ConferenceManager.getInstance().getInConferenceService().getCurrentParticipant();
            // Only non-hosts follow the channel mode; the host keeps the mode it chose.
            if (me != null && !me.isHost()) {
                ConfOptions confOptions = ConferenceManager.getInstance().getConferenceService().getConfOptions();
                confOptions.setForceMode(channelModeInfo.getForceMode());
                // When the mode is forced, the options take the channel's mode and the last
                // activity class is cleared, so the next return or notification opens the screen
                // for the new mode.
                if (Boolean.TRUE.equals(channelModeInfo.getForceMode())) {
                    confOptions.setMode(Constants.INSTANCE.modeToInt(channelModeInfo.getMode()));
                    getInstance().mLastConferenceActivityClass = null;
                    FloatConferenceService.Companion.updateNotify(ConferenceManager.getInstance().getContext());// 刷新会议通知
                }
            }
        }

        @Override
        public void onLeaveChannel() {
            super.onLeaveChannel();
            // Resets the per-conference state to the same defaults as the field initializers, so
            // the next conference starts clean.
            mCompositeDisposable.clear();
            mLastConferenceActivityClass = null;
            mDisplayMode = 1;
            mCurrentVideoDisplayMode = 1;
            mReconnecting = false;
            mUnMuteVideoOnUnLockScreen = false;
            mAudioOnLeaveDriverMode = false;
            mUnMuteAudioOnLeaveDriverMode = false;
            mUnMuteVideoOnLeaveDriverMode = false;
            mShowZoomTips = true;
            mAudioRoute = -1;
            if (mLockScreenBroadcastReceiver != null) {
                try {
                    mLockScreenBroadcastReceiver.removeListener(mLockScreenListener);
                    ConferenceManager.getInstance().getContext().unregisterReceiver(mLockScreenBroadcastReceiver);
                } catch (Exception e) {
                    // Exception throws if the receiver not be registered
                    Logger.warn(TAG, "unregisterReceiver lock screen broadcast receiver failed", e);
                }
            }
            // Cloud-recording requests are accepted again in the next conference, and every prompt
            // still open is closed.
            receiveRequest = true;
            if (requestPermissionDialog != null) {
                requestPermissionDialog.dismiss();
                requestPermissionDialog = null;
            }
            if (onStageDialog != null) {
                onStageDialog.dismiss();
                onStageDialog = null;
            }
            if (unMuteAudioDialog != null) {
                unMuteAudioDialog.dismiss();
                unMuteAudioDialog = null;
            }
            if (unMuteVideoDialog != null) {
                unMuteVideoDialog.dismiss();
                unMuteVideoDialog = null;
            }
            getInConferenceService().getInConferenceSignalingController().removeListener(signalingListener);
            // Removing the floating window here means no window is left over from a conference
            // that has ended.
            removeFloatView();
            localSomethingRemoveTag.clear();
            if (networkMonitorWidget != null) {
                networkMonitorWidget.dispose();
                networkMonitorWidget = null;
            }
        }

        @Override
        public void onLocalAudioStateChanged(final int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            if (getInstance().hasJoined()) {
                if (state == 2) {
                    Logger.event(UIEvent.createChangeMicStatusEvent(true));
                    if (unMuteAudioDialog != null && unMuteAudioDialog.isShowing()) {
                        unMuteAudioDialog.dismiss();
                    }
                } else if (state == 0) {
                    Logger.event(UIEvent.createChangeMicStatusEvent(false));
                }
                ConfOptions confOptions = ConferenceManager.getInstance().getConferenceService().getConfOptions();
                if (confOptions != null) {
                    boolean localAudioStreamMuted = ConferenceManager.getInstance().getInConferenceService().getInConferenceAudioController().isLocalAudioStreamMuted();
                    confOptions.setNoAudio(localAudioStreamMuted);
                    Logger.info(TAG, "onLocalAudioStateChanged isNoAudio:" + confOptions.isNoAudio());
                }
            }
        }

        @Override
        public void onLocalDeviceAudioStateChanged(int state, int error) {
            super.onLocalDeviceAudioStateChanged(state, error);
            if (state == 2) {
                Logger.event(UIEvent.createChangeShareDeviceAudioStatusEvent(true));
            } else if (state == 0) {
                Logger.event(UIEvent.createChangeShareDeviceAudioStatusEvent(false));
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            if (getInstance().hasJoined()) {
                if (mAudioRoute != routing) {
                    mAudioRoute = routing;
                    Logger.event(UIEvent.createChangeAudioRouteEvent(routing));
                }
                ConfOptions confOptions = ConferenceManager.getInstance().getConferenceService().getConfOptions();
                if (confOptions != null) {
                    boolean isSpeakerphoneEnabled = ConferenceManager.getInstance().getInConferenceService().getInConferenceAudioController().isSpeakerphoneEnabled();
                    confOptions.setNoSpeaker(!isSpeakerphoneEnabled);
                    Logger.info(TAG, "onAudioRouteChanged isNoSpeaker:" + confOptions.isNoSpeaker());
                }
            }
        }

        @Override
        public void onLocalVideoStateChanged(String uid, int state, int error) {
            super.onLocalVideoStateChanged(uid, state, error);
            if (state == 2) {
                Logger.event(UIEvent.createChangeVideoStatusEvent(uid, true));
                // Only the local default camera, with uid "0", closes the unmute-video prompt.
                if (uid.equals("0") && unMuteVideoDialog != null && unMuteVideoDialog.isShowing()) {
                    unMuteVideoDialog.dismiss();
                }
            } else if (state == 0) {
                Logger.event(UIEvent.createChangeVideoStatusEvent(uid, false));
            }

            if (getInstance().hasJoined()) {
                ConfOptions confOptions = ConferenceManager.getInstance().getConferenceService().getConfOptions();
                if (confOptions != null) {
                    boolean localVideoStreamMuted = ConferenceManager.getInstance().getInConferenceService().getInConferenceVideoController().isLocalVideoStreamMuted();
                    confOptions.setNoVideo(localVideoStreamMuted);
                    Logger.info(TAG, "onLocalVideoStateChanged isNoVideo:" + confOptions.isNoVideo());
                }
            }

            // Of states 0 and 3, only state 3 with error 4 leads to any action; without an
            // activity, a toast replaces the dialog.
            if (state == 0 || state == 3) {
                if (state == 3 && error == 4) {
                    Activity activity = getConferenceActivity();
                    if (activity != null) {
                        new CommonDialog.Builder(activity)
                                .message(activity.getString(R.string.ndrtc_local_video_capture_failure), false)
                                .confirmText(activity.getString(R.string.ndrtc_turn_on))
                                .confirmClickListener((dialog, which) -> {
                                    ConferenceManager.getInstance().getInConferenceService().getInConferenceVideoController().muteLocalVideoStream(false, uid);
                                    dialog.dismiss();
                                })
                                .cancelText(activity.getString(R.string.ndrtc_known))
                                .build()
                                .show();
                    } else {
                        ToastUtils.toast(R.string.ndrtc_local_video_capture_failure);
                    }
                }
            }
        }

        @Override
        public void onLocalShareStateChanged(ShareType shareType, int state, int reason) {
            super.onLocalShareStateChanged(shareType, state, reason);
            if (shareType.getType() == ShareType.ShareTypeEnum.SCREEN) {
                if (state == 2) {
                    Logger.event(UIEvent.createChangeScreenCastStatusEvent(true));
                } else if (state == 0) {
                    Logger.event(UIEvent.createChangeScreenCastStatusEvent(false));
                }
                if (state == 3 || state == 0) {
                    if (state == 3) {
                        ToastUtils.failed();
                    }

                    if (state == 0) {
                        removeFloatView();

                        // returnConferenceActivity returns false only when MIUI blocks background
                        // starts, and in that case setupFloatView shows the floating window
                        // instead.
                        if (!returnConferenceActivity(ConferenceManager.getInstance().getContext(), false)) {
                            setupFloatView(ConferenceManager.getInstance().getContext());
                        }
                    }

                    changeDisplayMode(1);
                    // The local share canvas is removed only for share types that rendered a view.
                    if (shareType.isRenderView()) {
                        getInConferenceService().getInConferenceVideoController().removeVideoCanvas(new VideoCanvas(null, getInConferenceService().getCurrentUid(), true));
                    }
                } else if (state == 1) {
                    // While sharing starts in meeting mode, the floating window is shown or its
                    // permission requested through FloatWindowManager.
                    Activity activity = getConferenceActivity();
                    if (activity != null && !activity.isFinishing()
                            && activity instanceof IRoomContext
                            && "meeting".equals(((IRoomContext) activity).getRoomMode())) {
                        FloatWindowManager.getInstance().applyOrShowFloatWindow(activity, null, null);
                    }
                    changeDisplayMode(4);
                }
            }
        }

        @Override
        public void onExternalDeviceStateChanged(ExternalDevice device, int state) {
            super.onExternalDeviceStateChanged(device, state);
            if (state == 1) {
                if (null != getConferenceActivity()) {
                    PermissionUtils.runWithVideoPermission(getConferenceActivity(), () -> getInConferenceService().getInConferenceVideoController().requestExternalDevicePermission(device.getId()));
                }
            } else if (state == 2) {
                if (getInConferenceService().getInConferenceVideoController().isLocalVideoStreamForceMuted()) {
                    ToastUtils.toast(R.string.ndrtc_external_video_device_connected);
                } else {
                    Activity activity = getConferenceActivity();
                    if (activity != null) {
                        new CommonDialog.Builder(activity)
                                .message(activity.getString(R.string.ndrtc_external_video_device_connected_and_turn_on, device.getName()), false)
                                .confirmClickListener((dialog, which) -> {
                                    dialog.dismiss();
                                    getInConferenceService().getInConferenceVideoController().muteLocalVideoStream(false, device.getId());
                                })
                                .build()
                                .show();
                    }
                }
            } else if (state == 0) {
                ToastUtils.toast(R.string.ndrtc_external_video_device_disconnected, device.getName());
            }
        }

        @Override
        public void onRemoteScreenCastStateChanged(String uid, int state, int reason, int elapsed) {
            super.onRemoteScreenCastStateChanged(uid, state, reason, elapsed);
            // State 0 with reason 5 is treated like a first decoded frame, with unknown size -1 x
            // -1, unless the video mode is already 5.
            if (state == 0 && reason == 5) {
                if (getCurrentVideoDisplayMode() != 5) {
                    onFirstRemoteScreenCastDecoded(uid, -1, -1, elapsed);
                }
            } else if (state == 0 || state == 4) {
                if (mDisplayMode == 5) {
                    changeDisplayMode(1);
                } else if (mDisplayMode == 3) {
                    setCurrentVideoDisplayMode(1);
                }
            }
        }

        @Override
        public void onFirstRemoteScreenCastDecoded(String uid, int width, int height, int elapsed) {
            super.onFirstRemoteScreenCastDecoded(uid, width, height, elapsed);
            if (getInConferenceService().getInConferenceShareController().isSharing()) {
                getInConferenceService().getInConferenceShareController().stopShare();
            }
            if (mDisplayMode == 3) {
                setCurrentVideoDisplayMode(5);
            } else {
                changeDisplayMode(5);
            }
        }

        @Override
        public void onNameUpdate(String uid, String name) {
            super.onNameUpdate(uid, name);
            if (uid.equals(getInConferenceService().getCurrentUid())) {
                ToastUtils.toast(R.string.ndrtc_update_name_result, name);
            }
        }

        @Override
        public void onChannelLocked(final boolean isLocked) {
            super.onChannelLocked(isLocked);

            if (isLocked) {
                ToastUtils.toast(isClassroomMode() ? R.string.ndrtc_classroom_conference_lock : R.string.ndrtc_conference_lock);
            } else {
                ToastUtils.toast(isClassroomMode() ? R.string.ndrtc_classroom_conference_unlock : R.string.ndrtc_conference_unlock);
            }
            SchedulersUtils.INSTANCE.runOnIOThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String conferenceId = getInConferenceService().getCurrentConferenceId();
                        if (conferenceId != null) {
                            ConferenceStore conferenceStore = new ConferenceStore(
                                    conferenceId);
                            // blockingFirst(null) yields null when nothing is cached, and then no
                            // save is attempted; any exception is logged.
                            Conference conference = conferenceStore.local(false).blockingFirst(null);
                            if (conference != null) {
                                conference.setConfLock(isLocked ? 1 : 0);
                                conferenceStore.saveToLocal(conference);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "update conference lock status failed " + e.getMessage(), e);
                    }
                }
            });
        }

        @Override
        public void onHangUp(String fromName) {
            super.onHangUp(fromName);
            if (TextUtils.isEmpty(fromName)) {
                ToastUtils.toast(isClassroomMode() ? R.string.ndrtc_classroom_hang_up : R.string.ndrtc_hang_up);
            } else {
                ToastUtils.toast(fromName);
            }
            ConferenceManager.getInstance().getConferenceService().leaveCurrentConference(false);
        }

        @Override
        public void onPhoneCall(String uid, int state) {
            super.onPhoneCall(uid, state);
            Participant participant = getInConferenceService().getCurrentParticipant();
            if (participant != null && uid.equals(participant.getId())) {
                ToastUtils.toast(state > 0 ? R.string.ndrtc_phone_call_on : R.string.ndrtc_phone_call_off);
            }
        }

        @Override
        public void onStage(String uid, boolean onStage) {
            super.onStage(uid, onStage);
            Participant participant = getInConferenceService().getCurrentParticipant();
            if (participant != null && uid.equals(participant.getId()) && !participant.isHost()) {
                Activity activity = getConferenceActivity();
                if (activity != null && !activity.isFinishing()) {
                    String title;
                    String message;
                    if (onStage) {
                        title = activity.getString(isClassroomMode() ? R.string.ndrtc_classroom_onstage_dialog_title : R.string.ndrtc_onstage_dialog_title);
                        message = activity.getString(R.string.ndrtc_onstage_dialog_message);
                    } else {
                        if (unMuteAudioDialog != null) {
                            unMuteAudioDialog.dismiss();
                        }
                        if (unMuteVideoDialog != null) {
                            unMuteVideoDialog.dismiss();
                        }
                        title = activity.getString(isClassroomMode() ? R.string.ndrtc_classroom_downstage_dialog_title : R.string.ndrtc_downstage_dialog_title);
                        message = activity.getString(isClassroomMode() ? R.string.ndrtc_classroom_downstage_dialog_message : R.string.ndrtc_downstage_dialog_message);
                    }
                    // A dialog already showing is replaced, so only the latest stage change is
                    // displayed.
                    if (onStageDialog != null && onStageDialog.isShowing()) {
                        onStageDialog.dismiss();
                    }
                    onStageDialog = new CommonDialog.Builder(getConferenceActivity())
                            .title(title, true)
                            .message(message, true)
                            .confirmText(activity.getString(R.string.ndrtc_known))
                            .cancelText(null)
                            .build();
                    onStageDialog.setOnDismissListener(dialog -> onStageDialog = null);
                    onStageDialog.show();
                }
            }
        }

        @Override
        public void onRecordStateChanged(int state, int reason) {
            super.onRecordStateChanged(state, reason);
            if (state == 1) {
                CloudRecordingWidget.Companion.showRecordTipsDialog(getConferenceActivity(), false);
            } else if (state == 0) {
                CloudRecordingWidget.Companion.dismissRecordTipsDialog(false);
            }
        }

        @Override
        public void onCloudRecordingStateChanged(int state, int reason) {
            super.onCloudRecordingStateChanged(state, reason);
            if (state == 1) {
                CloudRecordingWidget.Companion.showRecordTipsDialog(getConferenceActivity(), true);
            } else if (state == 0) {
                CloudRecordingWidget.Companion.dismissRecordTipsDialog(true);
                if (reason == 1) {
                    Activity activity = getConferenceActivity();
                    if (activity == null || activity.isFinishing()) return;
                    if (getInConferenceService().isChannelCloudRecordingBySelf()) {
                        // 自己正在录制
                        new CommonDialog.Builder(activity)
                                .message(activity.getString(R.string.ndrtc_cloud_recording_no_space), true)
                                .cancelText(null)
                                .build().show();
                    } else {
                        // 他人正在录制
                        Participant participant = getInConferenceService().getCurrentParticipant();
                        if (participant != null && participant.isHost()) {
                            new CommonDialog.Builder(activity)
                                    .message(activity.getString(R.string.ndrtc_cloud_recording_last_host_no_space), true)
                                    .cancelText(null)
                                    .build().show();
                        }
                    }
                }
            }
        }

        @Override
        public void onOtherMessage(String type, JSONObject data) {
            super.onOtherMessage(type, data);
            if ("banLive".equals(type)) {
                Participant p = getInConferenceService().getCurrentParticipant();
                if (p != null && p.isHost()) {
                    int status = data.optInt("status", -1);
                    if (status == 0 || status == 1) {
                        String tips = ConferenceManager.getInstance().getContext().getString(status == 0 ? R.string.ndrtc_live_ban_off : R.string.ndrtc_live_ban_on);
                        Activity activity = getConferenceActivity();
                        if (activity != null && !activity.isFinishing()) {
                            new CommonDialog.Builder(activity)
                                    .message(tips, true)
                                    .cancelText(null)
                                    .build().show();
                        } else {
                            ToastUtils.toast(tips);
                        }
                    }
                }
            }
        }
    };

    /**
     * Prompts stored so later events can close them; each one's dismiss listener, or
     * onLeaveChannel, sets the field back to null.
     */
    private Dialog requestPermissionDialog = null;
    private Dialog unMuteAudioDialog = null;
    private Dialog unMuteVideoDialog = null;
    private Dialog onStageDialog = null;
    /**
     * Cleared by the "don't ask again" box in the recording-request dialog and set back to true on
     * leave.
     */
    private boolean receiveRequest = true;
    private NetworkMonitorWidget networkMonitorWidget = null;

    /**
     * Always looked up through ConferenceManager, so no service reference is kept here.
     */
    private InConferenceService getInConferenceService() {
        return ConferenceManager.getInstance().getInConferenceService();
    }

    /**
     * Sets the display mode and keeps local media in step with mode 3. Entering 3 saves whether
     * audio was on, then mutes audio and video, noting each mute that returned 0. Leaving 3
     * restores what was noted. For example, with audio and video on: entering 3 mutes both and
     * sets both flags; a later move to 1 unmutes both through the menu widgets and sets the video
     * sub-mode to 1.
     */
    private void changeDisplayMode(int displayMode) {
        Logger.info(TAG, "changeDisplayMode displayMode = " + AbsConferenceLayoutFactory.mode2String(displayMode));
        int old = mDisplayMode;
        mDisplayMode = displayMode;

        // Audio is restored only if its current state differs from the saved one, and the flag is
        // cleared only when a participant exists.
        if (mDisplayMode != 3
                && mUnMuteAudioOnLeaveDriverMode) {
            Participant participant = getInConferenceService().getCurrentParticipant();
            if (participant != null) {
                if (participant.isAudioEnabled() != mAudioOnLeaveDriverMode) {
                    if (mAudioOnLeaveDriverMode) {
                        postRunnable(weLiveMeetingActivity -> MicrophoneMenuWidget.Companion.muteLocalAudio(weLiveMeetingActivity, false, null, false));
                    } else {
                        getInConferenceService().getInConferenceAudioController().muteLocalAudioStream(true);
                    }
                }
                mUnMuteAudioOnLeaveDriverMode = false;
            }
        }

        if (mDisplayMode != 3
                && mUnMuteVideoOnLeaveDriverMode) {
            postRunnable(weLiveMeetingActivity -> CameraMenuWidget.Companion.muteLocalVideo(weLiveMeetingActivity, false, null, null, false));
            mUnMuteVideoOnLeaveDriverMode = false;
        }

        // Staying in 3 (old == 3) saves nothing again, so the state saved on first entry is kept.
        if (mDisplayMode == 3) {
            if (old != 3) {
                Participant participant = getInConferenceService().getCurrentParticipant();
                if (participant != null) {
                    mAudioOnLeaveDriverMode = participant.isAudioEnabled();
                    if (participant.isAudioEnabled()) {
                        if (getInConferenceService().getInConferenceAudioController().muteLocalAudioStream(true) == 0) {
                            mUnMuteAudioOnLeaveDriverMode = true;
                        }
                    }
                    if (participant.isInternalVideoEnabled()) {
                        if (getInConferenceService().getInConferenceVideoController().muteLocalVideoStream(true) == 0) {
                            mUnMuteVideoOnLeaveDriverMode = true;
                        }
                    }
                }
            }
        } else if (mDisplayMode == 1 ||
                mDisplayMode == 2 ||
                mDisplayMode == 4 ||
                mDisplayMode == 5) {
            // Mode 3 leaves the video sub-mode alone; every other known mode copies itself into
            // it.
            setCurrentVideoDisplayMode(displayMode);
        }
    }

    /**
     * Despite its name, runs the consumer right away on the calling thread, and only when an
     * attached activity is still referenced. Exceptions are logged, not thrown.
     */
    private void postRunnable(Consumer<BaseConferenceActivity> consumer) {
        if (mConferenceActivityWeakRef != null) {
            BaseConferenceActivity activity = mConferenceActivityWeakRef.get();
            if (activity != null) {
                try {
                    consumer.accept(activity);
                } catch (Exception e) {
                    Logger.error(TAG, "postRunnable failed", e);
                }
            }
        }
    }

    /**
     * Filled and emptied by the lifecycle callback, which only runs once the first conference
     * activity has attached.
     */
    private final HashMap<Integer, SoftReference<Activity>> activityStacks = new HashMap<>();

    /**
     * Finishes every BaseActivity still referenced. The map is not cleared here; entries leave as
     * onActivityDestroyed fires.
     */
    public void closeActivities() {
        // 结束activity
        for (SoftReference<Activity> reference : activityStacks.values()) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Used by attach and onJoinChannelSuccess to start the floating conference service.
     */
    private void startConferenceService(Context context) {
        FloatConferenceService.Companion.startService(context);
    }

    /**
     * A set of string tags owned by callers. Adding a duplicate has no effect, and onLeaveChannel
     * clears the set.
     */
    public void setSomethingLocalRemoveTag(String tag) {
        localSomethingRemoveTag.add(tag);
    }

    public void removeSomethingLocalRemoveTag(String tag) {
        localSomethingRemoveTag.remove(tag);
    }

    public boolean isInLocalRemoveTag(String tag) {
        return localSomethingRemoveTag.contains(tag);
    }

    public void clearLocalRemoveTag() {
        localSomethingRemoveTag.clear();
    }
}
