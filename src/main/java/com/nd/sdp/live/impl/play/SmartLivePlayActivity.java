/*
 * Base for the live and replay playback screens, plus the static entry points that decide whether
 * and how to open them. Replay goes startLiveReplay, which checks the network and confirms on
 * mobile data, then goLiveReplay, which checks permission and launches. Live goes startLivePlay,
 * which opens LiveProcessActivity with LivePlayProgressImpl; that calls startLivePlayWithBid to
 * fetch the broadcast, then startLivePlayWithBroadcast to prompt for a password or invite code,
 * then goLivePlay to check permission and get a seat, and finally startActivity. All entry points
 * share the static finish timestamp used as a restart throttle. They also share subscriptionMap,
 * where a new request cancels a still-pending one stored under the same key.
 */
package com.nd.sdp.live.impl.play;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.skin.log.Logger;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.list.dao.GetVideoLiveBroadcastDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.LoginResp;
import com.nd.sdp.live.core.play.dao.LiveSeatInDao;
import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.core.util.LoginDataManager;
import com.nd.sdp.live.host.core.alarm.LiveRemindViewProvider;
import com.nd.sdp.live.impl.base.PermissionCheckActivity;
import com.nd.sdp.live.impl.list.SmartLiveListActivity;
import com.nd.sdp.live.impl.list.SmartLiveListNodeActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Subclasses supply the keyboard, toolbar and chat-panel hooks. getActivityClass chooses which
 * concrete subclass is launched.
 */
public abstract class SmartLivePlayActivity extends PermissionCheckActivity implements IActivityInfo, ILiveMsgCallback,
        UserRemindCallback {

    /**
     * Holds the VideoLiveBroadcast only when INTENT_KEY_LAUNCH_MODE is 0 (live, set in
     * startActivity). INTENT_KEY_REPLAY holds the ReplayEntity when the mode is 1 (replay, set in
     * goLiveReplay).
     */
    protected static final String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";
    protected static final String INTENT_KEY_LAUNCH_MODE = "INTENT_KEY_LAUNCH_MODE";
    protected static final String INTENT_KEY_REPLAY = "INTENT_KEY_REPLAY";

    /**
     * Minimum gap, in elapsed-realtime milliseconds, between finishing one play screen and
     * starting another.
     */
    private static final int releaseMillis = 800;// ms
    /**
     * Static, so it is shared by every play screen. Only finish writes it and only beforeStart
     * reads it.
     */
    private static long sFinishMillis = 0L;
    /**
     * Keys are replay ids in goLiveReplay and bids in the live path, so both share one key space.
     * Soft references keep the map from holding subscriptions strongly. Entries are replaced on
     * the next request with the same key, not removed.
     */
    private static HashMap<String, SoftReference<Subscription>> subscriptionMap = new HashMap<>();
    //自定义属性
    public boolean isRTCStatus = false;

    /**
     * Abstract UI hooks that each concrete play screen implements for its own layout.
     */
    public abstract boolean isKeyboardShown();

    public abstract void setToolsBarPushAnimation(boolean isPush);

    public abstract void setLandscapeChatFragmentPushAnimation(boolean isPush);

    public abstract boolean getToolsBarVisibility();

    /**
     * Checks run in a fixed order. The child gets the event first. In landscape, back returns to
     * portrait, or shows a toast while a co-host call is active. Only in portrait does the
     * activity close.
     */
    @Override
    public void onBackPressed() {
        // 如果子类消耗了返回事件，则直接返回
        if (onChildInterruptBackPressed()) {
            return;
        }
        // Landscape counts as full screen here, so back rotates the screen instead of leaving.
        if (isFullScreen()) {
            if (isRTCStatus) {
                Toast.makeText(SmartLivePlayActivity.this, "您正在连麦中，请先断开连麦", Toast.LENGTH_SHORT).show();
            } else {
                orientation();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Return true to consume the back press before the base class handles orientation or closing.
     */
    public abstract boolean onChildInterruptBackPressed();

    /**
     * Only SCREEN_ORIENTATION_LANDSCAPE counts. Other landscape constants, such as sensor or
     * reverse landscape, return false.
     */
    protected boolean isFullScreen() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Toggles between the two fixed orientations based on the requested orientation, not the
     * current device rotation.
     */
    public void orientation() {
        boolean isFullScreen = isFullScreen();
        if (isFullScreen) {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public abstract void notifyChatRoomMember(String member, boolean isJoin);

    public abstract void notifyChatRoomMsg(String type, String msg, BaseException exception);

    public abstract void notifyReplayDownloadViewStatus(String status);

    public abstract void notifyWatchTypeText(String text);

    public abstract void replayLoadComplete(ReplayEntity replayEntity);

    /**
     * The timestamp is taken after super.finish, so beforeStart measures the gap from this moment.
     */
    @Override
    public void finish() {
        super.finish();
        sFinishMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Clears the current bid that startActivity recorded, so LiveRemindViewProvider no longer sees
     * this broadcast as playing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LiveRemindViewProvider.kVLC_CURRENT_BID = "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Only allow a new start once enough time has passed since the last finish
    private static boolean beforeStart(Context context) {
        // Example: finish at 10,000 ms and a start at 10,500 ms gives a 500 ms gap, which is below
        // 800, so the start is dropped with no message. With no prior finish, sFinishMillis is 0
        // and the check passes.
        return SystemClock.elapsedRealtime() - sFinishMillis >= releaseMillis;
    }


    /**
     * Wraps a bare replay id in an entity so the id-only and entity callers share one path.
     */
    public static void startLiveReplay(Context context, String replayId) {
        ReplayEntity replayEntity = new ReplayEntity();
        replayEntity.setReplay_id(replayId);
        startLiveReplay(context, replayEntity);
    }

    /**
     * Offline stops at once. On Wi-Fi the replay starts. On other networks, a locally downloaded
     * copy plays without a prompt; otherwise list screens ask for confirmation and other screens
     * show a toast and then start anyway.
     */
    public static void startLiveReplay(final Context ctx, final ReplayEntity replayEntity) {

        // Set to false only when the confirmation dialog is shown, so the dialog's positive button
        // starts the replay instead of the code at the end.
        boolean isAllowStartTask = true;

        NetworkChecker networkChecker = new NetworkChecker(ctx);

        if (!networkChecker.isOnline(ctx.getApplicationContext())) {
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_net_is_off_line);
            return;
        }

        // The lookup is keyed by the replay id as a string, so a null id becomes "null". It
        // expects a JSON object whose "LocalPath" names a file that exists.
        if (!networkChecker.isWifi(ctx.getApplicationContext())) {
            try {
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(ctx);
                String json = sharedPreferencesUtil.getString(replayEntity.getReplay_id() + "");
                if (!TextUtils.isEmpty(json)) {
                    Map<String, Object> map = JsonUtils.json2map(json);
                    if (map.containsKey("LocalPath")) {
                        String downPath = map.get("LocalPath").toString();
                        if (!TextUtils.isEmpty(downPath)) {
                            if (new File(downPath).exists()) {
                                // A file already on disk needs no mobile data, so the replay
                                // starts without any warning.
                                goLiveReplay(ctx, replayEntity);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

            // Only the two list screens get the confirm dialog. Any other caller just sees a
            // toast, and isAllowStartTask stays true.
            if (ctx instanceof SmartLiveListActivity || ctx instanceof SmartLiveListNodeActivity) {
                isAllowStartTask = false;
                AlertDialog dialog = (new AlertDialog.Builder(ctx)).setMessage(R.string.live_network_confirm_start_task).setPositiveButton(
                        R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goLiveReplay(ctx, replayEntity);
                            }
                        }).setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
                // getButton returns null until the dialog is shown, so the colours are set after
                // show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ctx.getResources().getColor(R.color.color14));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ctx.getResources().getColor(R.color.color14));
            } else {
                RemindUtils.instance.showMessage(ctx, R.string.live_network_toast);
            }
        }
        // Reached on Wi-Fi, or on mobile data when the caller is not a list screen.
        if (isAllowStartTask) {
            goLiveReplay(ctx, replayEntity);
        }
    }

    /**
     * Drops the call within the throttle window. It then resolves login and checks the
     * "close_watch_replay" permission on an io thread, and handles the result on the main thread.
     * A pass opens the play screen in replay mode (1). A denial or any error shows the
     * no-permission message.
     */
    public static void goLiveReplay(final Context ctx, final ReplayEntity obj) {
        if (!beforeStart(ctx)) {
            return;
        }
        // Must run before the new subscription is stored at the end, or it would cancel the new
        // request instead of the previous one.
        unSubscriptionRequest(obj.getReplay_id());
        Subscription rbacSubscription = LoginDataManager.getLoginResp().flatMap(new Func1<LoginResp, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(LoginResp loginResp) {
                return RbacFactory.Instance.check("close_watch_replay");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isPass) {
                RbacFactory.Instance.log("close_watch_replay:" + isPass);
                if (isPass) {
                    PlayActivityStack.clear();
                    Intent intent = new Intent(ctx, getActivityClass());
                    intent.putExtra(INTENT_KEY_LAUNCH_MODE, 1);
                    if (obj != null) {
                        intent.putExtra(INTENT_KEY_REPLAY, obj);
                    }
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK on Android.
                    if (!(ctx instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    ctx.startActivity(intent);
                } else {
                    RemindUtils.instance.showMessage(ctx, R.string.live_no_permission);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RbacFactory.Instance.log("close_watch_replay:" + (throwable != null ? throwable.getMessage() : ""));
                RemindUtils.instance.showMessage(ctx, R.string.live_no_permission);
            }
        });
        // Stored so a repeated request for the same replay id cancels this one if it is still
        // pending.
        SoftReference<Subscription> softReference = new SoftReference<>(rbacSubscription);
        subscriptionMap.put(obj.getReplay_id(), softReference);
    }

    public static void startLivePlay(Context ctx, String bid) {
        rbacStartLivePlay(ctx, bid);
    }

    /**
     * An empty or null bid shows the load-failure message and stops. Otherwise a broadcast holding
     * only the bid is built, and the rest is filled in later by startLivePlayWithBid.
     */
    private static void rbacStartLivePlay(Context ctx, String bid) {
        if (TextUtils.isEmpty(bid)) {
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_load_fail_load_fail);
            return;
        }
        VideoLiveBroadcast bc = new VideoLiveBroadcast();
        bc.setBid(bid);
        startLivePlay(ctx, bc);
    }

    /**
     * Null is ignored. Offline shows a message, and a start within the throttle window is silently
     * dropped. Otherwise the broadcast travels in a Bundle to LiveProcessActivity, where
     * LivePlayProgressImpl.doProcess continues the flow.
     */
    public static void startLivePlay(final Context ctx, VideoLiveBroadcast obj) {
        if (obj == null) {
            return;
        }
        NetworkChecker networkChecker = new NetworkChecker(ctx);
        if (!networkChecker.isOnline(ctx.getApplicationContext())) {
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_net_is_off_line);
            return;
        }
        if (!beforeStart(ctx)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The key must match what LivePlayProgressImpl.doProcess reads back.
        bundle.putParcelable(LivePlayProgressImpl.BUNDLE_KEY_LIVE_BROADCAST, obj);
        LiveProcessActivity.Companion.startProgress(ctx, LivePlayProgressImpl.class, bundle);
    }

    /**
     * Cancels the pending request for this key if it is still reachable. A cleared soft reference
     * or a missing entry means nothing to cancel. The map entry itself is left in place.
     */
    private static void unSubscriptionRequest(String bid) {
        // 取消上一次没有执行完的操作
        SoftReference<Subscription> soft = subscriptionMap.get(bid);
        if (soft != null) {
            Subscription subscription = soft.get();
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * login_type selects the flow. 1 prompts for a password. 2 prompts for an invite code only
     * when isNeedShowEnterInvite_code is true. 0 goes straight to goLivePlay. Any other value does
     * nothing and completeRunnable is not run.
     */
    public static void startLivePlayWithBroadcast(final Context context, final VideoLiveBroadcast broadcast,
                                                  final boolean isNeedShowEnterInvite_code, final Runnable completeRunnable) {
        if (broadcast.getLogin_type() == 1) {
            // 验证密码
            final EditText inputPassword = new EditText(context);
            inputPassword.setMaxLines(1);// 最多一行
            inputPassword.setSingleLine(true);// 设置不能回车
            final String title = context.getString(R.string.live_dialog_please_input_the_broadcast_password);
            // The dismiss listener runs completeRunnable for every way the dialog closes,
            // including Cancel, whose click listener is null.
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(inputPassword).setNegativeButton(
                    R.string.live_common_cancel, null).setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    completeRunnable.run();
                }
            }).setPositiveButton(R.string.live_common_confirm, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String text = inputPassword.getText().toString().trim();
                    // Blank input after trimming restarts startLivePlay with the same broadcast,
                    // so the whole flow begins again with a fresh prompt.
                    if (TextUtils.isEmpty(text)) {
                        completeRunnable.run();
                        RemindUtils.instance.showMessage(context,
                                R.string.live_dialog_password_cannot_be_empty);
                        startLivePlay(context, broadcast);
                    } else {
                        // The trimmed text is sent to the seat request as the password.
                        goLivePlay(context, broadcast,
                                text, isNeedShowEnterInvite_code, completeRunnable);
                    }
                }
            }).show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color14));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color14));
        } else if (broadcast.getLogin_type() == 2) { // 验证邀请码
            // LivePlayProgressImpl always passes false, so on that path invite-code broadcasts go
            // straight to the seat request with a null code.
            if (!isNeedShowEnterInvite_code)
                goLivePlay(context, broadcast, null, isNeedShowEnterInvite_code, completeRunnable);
            else {
                final EditText inputPassword = new EditText(context);
                inputPassword.setMaxLines(1);// 最多一行
                inputPassword.setSingleLine(true);// 设置不能回车
                final String title = context
                        .getString(R.string.live_dialog_please_input_the_broadcast_invite_code);
                AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(inputPassword).setNegativeButton(
                        R.string.live_common_cancel, null).setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        completeRunnable.run();
                    }
                }).setPositiveButton(R.string.live_common_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = inputPassword.getText().toString().trim();
                        // Mirrors the password branch: blank input restarts the flow, and anything
                        // else is sent as the invite code.
                        if (TextUtils.isEmpty(text)) {
                            completeRunnable.run();
                            RemindUtils.instance.showMessage(context,
                                    R.string.live_dialog_invitation_code_cannot_be_empty);
                            startLivePlay(context, broadcast);
                        }else{
                            goLivePlay(context, broadcast, text, isNeedShowEnterInvite_code, completeRunnable);
                        }
                    }
                }).show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color14));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color14));
            }
        } else if (broadcast.getLogin_type() == 0) {
            goLivePlay(context, broadcast, null, isNeedShowEnterInvite_code, completeRunnable);
        }
    }

    /**
     * Cancels any pending request for this bid, then fetches the full broadcast on an io thread
     * and handles it on the main thread. On success the prompt logic in startLivePlayWithBroadcast
     * takes over. On error completeRunnable runs first, then a message is shown and the failure is
     * reported.
     */
    public static void startLivePlayWithBid(final Context context, final String bid, final boolean isNeedShowEnterInvite_code,
                                            final Runnable completeRunnable) {
        unSubscriptionRequest(bid);
        Subscription bidSubscription = new GetVideoLiveBroadcastDao(bid).get().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<VideoLiveBroadcast>() {
                    @Override
                    public void call(VideoLiveBroadcast broadcast) {
                        startLivePlayWithBroadcast(context, broadcast, isNeedShowEnterInvite_code, completeRunnable);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        completeRunnable.run();
                        String message = throwable.getMessage();
                        Logger.w(SmartLivePlayActivity.class, "GetVideoLiveBroadcastDao onError:" + message);
                        String reason = throwable.getMessage();
                        // Only a DaoException that carries extra info gets a toast.
                        // HAS_NO_BROADCAST gets its own text and other codes show the server
                        // message. All other failures are only logged and reported.
                        if (throwable instanceof DaoException) {
                            ExtraErrorInfo error = ((DaoException) throwable).getExtraErrorInfo();
                            if (error != null) {
                                if ("IMP/HAS_NO_BROADCAST".equals(error.getCode())) {
                                    RemindUtils.instance.showMessage(context, R.string.live_error_tip_no_boradcast);
                                } else {
                                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        String strLive = context.getResources().getString(R.string.live_list_tab_living);
                        // live_list_in_watch is used as a format string filled with the living-tab
                        // label. The report then reads "<that text>:<throwable message>".
                        VLCEventDao.reportError(String.format("%s:%s", String.format(context.getResources().getString(
                                R.string.live_list_in_watch), strLive), reason));
                    }
                });
        SoftReference<Subscription> softReference = new SoftReference<>(bidSubscription);
        subscriptionMap.put(bid, softReference);
    }

    /**
     * Resolves login, checks "close_watch_live", then requests a seat with the bid, login type,
     * password and invite flag, all off the main thread. Results come back on the main thread,
     * where completeRunnable always runs first.
     */
    private static void goLivePlay(final Context ctx, final VideoLiveBroadcast videoLiveBroadcast, final String passWord,
                                   final Boolean NeedInvite_code, final Runnable completeRunnable) {
        unSubscriptionRequest(videoLiveBroadcast.getBid());
        Subscription seatSubscription = LoginDataManager.getLoginResp().flatMap(new Func1<LoginResp, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(LoginResp resp) {
                return RbacFactory.Instance.check("close_watch_live");
            }
        }).flatMap(new Func1<Boolean, Observable<LiveSeatResp>>() {
            @Override
            public Observable<LiveSeatResp> call(Boolean isPass) {
                RbacFactory.Instance.log("close_watch_live = " + isPass);
                if (!isPass) {
                    // null marks a permission denial. The subscriber checks for it and shows the
                    // no-permission message.
                    return Observable.just(null);
                }
                // bid is passed through String.valueOf, so a null bid is sent as "null".
                return new LiveSeatInDao().getObservable(String.valueOf(videoLiveBroadcast.getBid()), videoLiveBroadcast.getLogin_type(), passWord, NeedInvite_code);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LiveSeatResp>() {
            @Override
            public void call(LiveSeatResp liveSeatResp) {
                completeRunnable.run();
                if (liveSeatResp == null) {
                    RemindUtils.instance.showMessage(ctx, R.string.live_no_permission);
                    return;
                }
                // A seat without a hid ends the flow silently, after completeRunnable has already
                // run.
                if (TextUtils.isEmpty(liveSeatResp.getHid())) {
                    return;
                }
                startActivity(ctx, videoLiveBroadcast, liveSeatResp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                completeRunnable.run();
                throwable.printStackTrace();
                String message = throwable.getMessage();
                Logger.w(SmartLivePlayActivity.class, "goLivePlay error:" + message);
                String reason = throwable.getMessage();
                // Known codes get their own message and reason. PASSWORD_ERROR, INVITE_CODE_ERROR
                // and NOT_BIND_INVITE_CODE also call startLivePlay again so the user is prompted
                // afresh. Every coded error is reported and returns without opening the screen.
                if (throwable instanceof DaoException) {
                    ExtraErrorInfo error = ((DaoException) throwable).getExtraErrorInfo();
                    if (error != null) {

                        final String code = error.getCode();
                        if ("IMP/WATCH_LIMIT".equals(code)) {
                            RemindUtils.instance.showMessage(ctx, R.string.live_error_tip_watch_limit);
                            reason = ctx.getResources().getString(R.string.live_error_tip_watch_limit);
                        } else if ("IMP/HAS_END".equals(code)) {
                            RemindUtils.instance.showMessage(ctx, R.string.live_error_tip_has_end);
                            reason = ctx.getResources().getString(R.string.live_error_tip_has_end);
                        } else if ("IMP/HAS_NO_BROADCAST".equals(code)) {
                            RemindUtils.instance.showMessage(ctx, R.string.live_error_tip_no_boradcast);
                            reason = ctx.getResources().getString(R.string.live_error_tip_no_boradcast);
                        } else if ("IMP/HAS_NO_ROLE".equals(code)) {
                            Toast.makeText(ctx, R.string.live_error_tip_no_role, Toast.LENGTH_SHORT).show();
                            reason = ctx.getResources().getString(R.string.live_error_tip_no_role);
                        } else if ("IMP/USER_IN_BLACKLIST".equals(code)) {
                            final String msg = ctx.getResources().getString(R.string.live_chat_room_no_access_to_the_room);
                            RemindUtils.instance.showMessage(ctx, msg);
                            reason = msg;
                        } else if ("IMP/PASSWORD_ERROR".equals(code)) {
                            // Restarts the flow before showing the message, so a new prompt
                            // follows the wrong-password notice.
                            startLivePlay(ctx, videoLiveBroadcast);
                            final String msg = ctx.getResources().getString(R.string.live_chat_room_password_error_to_the_room);
                            RemindUtils.instance.showMessage(ctx, msg);
                            reason = ctx.getResources().getString(R.string.live_chat_room_password_error_to_the_room);
                        } else if ("IMP/NOT_BIND_INVITE_CODE".equals(code)) {
                            // No message and no specific reason here, so the report carries the
                            // throwable's own message.
                            startLivePlay(ctx, videoLiveBroadcast);
                        } else if ("IMP/HAS_BIND_INVITE_CODE".equals(code)) {
                            final String msg = ctx.getResources().getString(R.string.live_chat_room_invitation_code_has_been_bound_to_the_room);
                            RemindUtils.instance.showMessage(ctx, msg);
                            reason = ctx.getResources().getString(R.string.live_chat_room_invitation_code_has_been_bound_to_the_room);
                        } else if ("IMP/INVITE_CODE_ERROR".equals(code)) {
                            startLivePlay(ctx, videoLiveBroadcast);
                            final String msg = ctx.getResources().getString(R.string.live_chat_room_invitation_code_error_to_the_room);
                            RemindUtils.instance.showMessage(ctx, msg);
                            reason = ctx.getResources().getString(R.string.live_chat_room_invitation_code_error_to_the_room);
                        } else {
                            reason = error.getMessage();
                            Toast.makeText(ctx, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        String strLive = ctx.getResources().getString(R.string.live_list_tab_living);
                        VLCEventDao.reportError(String.format("%s:%s", String.format(ctx.getResources().getString(
                                R.string.live_list_in_watch), strLive), reason));
                        return;
                    }
                }
                // Failures without a DaoException or its extra info still open the play screen,
                // with seat hid "0".
                LiveSeatResp liveSeatResp = new LiveSeatResp();
                liveSeatResp.setHid("0");
                startActivity(ctx, videoLiveBroadcast, liveSeatResp);
            }
        });
        // Stored under the bid so a later request for the same broadcast cancels this one if it is
        // still pending.
        SoftReference<Subscription> softReference = new SoftReference<>(seatSubscription);
        subscriptionMap.put(videoLiveBroadcast.getBid(), softReference);
    }

    /**
     * Copies the seat hid onto the broadcast before it is put in the intent, so the play screen
     * receives it. It launches in live mode (0) and records the bid as the one currently playing,
     * which onDestroy later clears.
     */
    public static void startActivity(Context ctx, VideoLiveBroadcast videoLiveBroadcast, LiveSeatResp liveSeatResp) {
        VLCEventDao.onEvent("vlc_live_watch", "看直播");
        PlayActivityStack.clear();
        videoLiveBroadcast.setSeat_hid(liveSeatResp.getHid());
        Intent intent = new Intent(ctx, getActivityClass());
        intent.putExtra(INTENT_KEY_LAUNCH_MODE, 0);
        if (videoLiveBroadcast != null) {
            intent.putExtra(INTENT_KEY_BROADCAST, videoLiveBroadcast);
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            LiveRemindViewProvider.kVLC_CURRENT_BID = videoLiveBroadcast.getBid();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ctx.startActivity(intent);
    }

    private static Class getActivityClass() {
        // Read at launch time. PRODUCT_TYPE 2 opens EntertainmentLivePlayActivity, and any other
        // value opens EnterpriseLivePlayActivity.
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2) {
            return EntertainmentLivePlayActivity.class;
        }
        return EnterpriseLivePlayActivity.class;
    }

    /**
     * Empty array: this base screen asks PermissionCheckActivity for no runtime permissions.
     */
    @Override
    public String[] registerPermission() {
        return new String[0];
    }

    /**
     * Returns the requested orientation, not the physical one. It is
     * SCREEN_ORIENTATION_UNSPECIFIED (-1) if none was requested.
     */
    @Override
    public int getScreenOrientation() {
        return getRequestedOrientation();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty default callbacks. Subclasses may override them.
     */
    @Override
    public void onPermissionsResult(boolean isAllGranted, String s) {

    }

    @Override
    public void onSetVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast) {

    }

    @Override
    public void onShowUserRemindPre(boolean isOnShow, VideoLiveBroadcast videoLiveBroadcast, String msg) {

    }

    /**
     * Runs inside LiveProcessActivity. It expects the Bundle built in startLivePlay(Context,
     * VideoLiveBroadcast) to arrive as savedInstanceState, and it finishes the host whenever it
     * cannot proceed.
     */
    static class LivePlayProgressImpl implements LiveProcessActivity.IOpenProcess {
        static final String BUNDLE_KEY_LIVE_BROADCAST = "BUNDLE_KEY_LIVE_BROADCAST";

        @Override
        public void doProcess(final FragmentActivity context, Bundle savedInstanceState) {
            // A missing bundle or missing broadcast leaves nothing to load, so the host closes at
            // once.
            if (savedInstanceState == null) {
                context.finish();
                return;
            }
            final VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) savedInstanceState
                    .getParcelable(BUNDLE_KEY_LIVE_BROADCAST);
            if (videoLiveBroadcast == null) {
                context.finish();
                return;
            }
            NetworkChecker networkChecker = new NetworkChecker(context);
            // On Wi-Fi, loading starts at once. Otherwise the user confirms first. Either way the
            // host's finish is the completeRunnable, so it closes once loading succeeds, fails or
            // a prompt is dismissed.
            if (networkChecker.isWifi(context.getApplicationContext()) || context == context.getApplicationContext()) {
                // Only the bid is used. The broadcast is fetched again so login_type and other
                // fields are current.
                startLivePlayWithBid(context, videoLiveBroadcast.getBid(), false, new Runnable() {
                    @Override
                    public void run() {
                        context.finish();
                    }
                });
            } else {
                AlertDialog dialog = (new AlertDialog.Builder(context)).setMessage(R.string.live_network_confirm_start_task).setPositiveButton(
                        R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startLivePlayWithBid(context, videoLiveBroadcast.getBid(), false, new Runnable() {
                                    @Override
                                    public void run() {
                                        context.finish();
                                    }
                                });

                            }
                        }).setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Cancelling also closes the host, since no request was started that would
                        // finish it.
                        dialog.dismiss();
                        context.finish();
                    }
                }).create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color14));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color14));
            }
        }

        /**
         * Nothing to release: this implementation holds no resources of its own.
         */
        @Override
        public void release() {

        }
    }
}
