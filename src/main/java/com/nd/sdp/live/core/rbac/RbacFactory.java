/*
 * Decides whether an action of the video-live component is allowed by asking the RBAC resource
 * manager for the component's resources. check takes the first RbacResult, maps it to a boolean
 * and fails if nothing arrives within 3 seconds. checkBySynchronization blocks on that same
 * observable. An action is denied only when RBAC is enabled and the returned resource set contains
 * the action code. The string constants are the action codes callers pass in.
 */
package com.nd.sdp.live.core.rbac;

import android.util.Log;

import com.nd.social.rbac.RbacManager;
import com.nd.social.rbac.bean.RbacResult;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public enum RbacFactory {

    /**
     * A single enum constant makes this a process-wide singleton reached as RbacFactory.Instance.
     */
    Instance;


    /**
     * Component key sent to the resource manager, so every check is scoped to this component's
     * resources.
     */
    private final String ComponentName = "com.nd.sdp.component.videolive";
    // 关闭 收消息
    public final String close_receive_message = "close_receive_message";
    // 关闭 发消息
    public final String close_send_message = "close_send_message";
    // 关闭 观看直播课
    public final String close_watch_live = "close_watch_live";
    // 关闭 观看视频课
    public final String close_watch_replay = "close_watch_replay";
    // 关闭 审批入口
    public final String close_audit_live_apply = "close_audit_live_apply";
    // 关闭 取消报名
    public final String close_cancel_live_apply = "close_cancel_live_apply";
    // 关闭 申请报名
    public final String close_add_live_apply = "close_add_live_apply";
    // 关闭 直播申请入口
    public final String close_live_apply_entrance = "close_live_apply_entrance";
    // 关闭 我的直播入口
    public final String close_my_live_entrance = "close_my_live_entrance";
    // 关闭 编辑
    public static boolean CLOSE_EDIT_LIVE = true;
    // 关闭 归档
    public static boolean CLOSE_ARCHIVE_LIVE = true;
    // 关闭 预约
    public static boolean CLOSE_APPOINT_LIVE = true;
    // 关闭 分享
    public static boolean CLOSE_SHARE_LIVE = true;
    // 关闭 礼物
    public static boolean CLOSE_LIVE_REWARD = true;
    // 关闭 红包
    public static boolean CLOSE_RED_ENVELOPE = true;

    /**
     * Action codes for checks on editing, archiving, rewards, appointments, sharing and red
     * envelopes, passed to check like the codes above.
     */
    public final String close_edit_live = "close_edit_live";
    public final String close_archive_live = "close_archive_live";
    public final String close_live_reward = "close_live_reward";

    public final String close_appoint_live = "close_appoint_live";
    public final String close_share_live = "close_share_live";
    public final String close_red_envelope = "close_red_envelope";

    public boolean checkBySynchronization(final String actionCode) {
        // Blocks the calling thread until check emits; a timeout or error from the observable is
        // rethrown here as an exception instead of returning a value.
        return check(actionCode).toBlocking().first();
    }

    public Observable<Boolean> check(final String actionCode) {
        // take(1) keeps only the first result, so one check never reacts to later resource
        // updates.
        Observable<Boolean> observable = RbacManager.instance().getResourceManager().getResourcesWithCmpNameObservable(ComponentName).take(1).map(resultFuncConverter(actionCode));
        // If no result arrives within 3000 ms, the stream ends with a TimeoutException instead of
        // a boolean.
        return observable.timeout(3000, TimeUnit.MILLISECONDS);
    }

    private Func1<RbacResult, Boolean> resultFuncConverter(final String pActionCode) {
        return new Func1<RbacResult, Boolean>() {
            @Override
            public Boolean call(RbacResult result) {
                boolean allowed;
                // When the result code says RBAC is not enabled, every action is allowed.
                if (!RbacResult.isEnable(result.getResultCode())) {
                    allowed = true;
                } else {
                    allowed = isAllowed(pActionCode, result);
                }
                return allowed;
            }
        };
    }

    private boolean isAllowed(String actionCode, RbacResult result) {
        Set<String> resultResources = result.getResultResources();
        // A null or empty set allows everything. For example, with resources {"close_share_live"},
        // close_share_live gives false and close_edit_live gives true.
        return resultResources == null
                || resultResources.isEmpty()
                || !resultResources.contains(actionCode);
    }

    public void log(String msg) {
        Log.v("Rbac", msg);
    }

}
