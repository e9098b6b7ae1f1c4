/*
 * Decides whether to show a startup pop-up page when the app comes to the foreground. onAppStart
 * fetches push info from the pushes endpoint and hands it to onCheckResult. onCheckResult pops at
 * once for the OnLaunch or OnWakeUp rule when its condition holds. Otherwise it builds a sorted
 * set of scheduled times for the server's day and pops when one falls after the last recorded pop
 * and at or before the server time. startPopActivity preloads the image, stores the pop time per
 * user and push in shared preferences, then starts PopActivity, while onAppStop sets the stop time
 * and flag it and the next onAppStart read.
 */
package com.nd.pbl.startup.pop;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.nd.pbl.startup.base.BaseDao;
import com.nd.pbl.startup.base.UrlParam;
import com.nd.pbl.startup.pop.domain.PopInfo;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.ContextInstanceFactory;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.TreeSet;
import java.util.concurrent.ExecutionException;

/**
 * 应用启动页业务处理辅助类
 */
public final class PopHelper {
    private static final String TAG = "PopHelper";
    /**
     * 300000 ms; a start counts as a wake-up only when at least this long has passed since the
     * last onAppStop.
     */
    private static final long MIN_BACKGROUND_TIME = 5 * 60 * 1000;// 最小后台时长 5 分钟
    /**
     * Prefix of the shared-preferences key; the user id and push id are appended with dashes, so
     * each user keeps a separate last-pop time for each push.
     */
    private static final String KEY_POP_TIME = "com.nd.pbl.startup-alert-component:pop-time";

    /**
     * Starts at minus the threshold so the first onAppStart in a process sees elapsedRealtime() -
     * (-300000) >= 300000 and counts as woken up.
     */
    private long lastStopTime = -MIN_BACKGROUND_TIME;// 最后一次应用后台切换时间
    /**
     * Cleared by onAppStop; startPopActivity re-reads it after the image load and drops the pop if
     * the app went to the background meanwhile.
     */
    private volatile boolean isAppStarted;

    private PopHelper() {
    }

    /**
     * The constructor is private, so instances are only obtained through ContextInstanceFactory.
     */
    public static PopHelper getInstance() {
        return ContextInstanceFactory.getInstance(PopHelper.class);
    }

    /**
     * 应用启动事件处理
     *
     * @param isLaunch 是否首次创建（是否全新启动应用）
     */
    public void onAppStart(boolean isLaunch) {
        isAppStarted = true;
        // Computed before the request is issued, so the background time measured is the one at
        // foreground entry rather than when the response arrives.
        final boolean isWeakUpTimeOver = SystemClock.elapsedRealtime() - lastStopTime >= MIN_BACKGROUND_TIME;
        StarCommandHelper.doCommand(new StarRequest<Object>() {
            @Override
            public Void execute() throws Exception {
                try {
                    // Any exception from the request or the pop logic is caught and logged below,
                    // so a failed check never reaches the caller of onAppStart.
                    PopInfo popInfo = BaseDao.getInstance().doGet("${_url}/v0.1/pushes", UrlParam.getGlobalParam(), PopInfo.class);
                    onCheckResult(AppContextUtils.getContext(), popInfo, isWeakUpTimeOver, isLaunch);
                } catch (Exception e) {
                    // Server errors may carry an ExtraErrorInfo whose code and message are logged
                    // when present.
                    if (e instanceof ResourceException) {
                        ExtraErrorInfo extraErrorInfo = ((ResourceException) e).getExtraErrorInfo();
                        if (extraErrorInfo != null) {
                            Log.w(TAG, "execute(): error:" + extraErrorInfo.getCode() + ",message:" + extraErrorInfo.getMessage());
                        }
                    }
                    e.printStackTrace();
                }
                return null;
            }
        }, null);
    }

    /**
     * 应用停止事件处理
     */
    public void onAppStop() {
        isAppStarted = false;
        // Uses the same clock as onAppStart; elapsedRealtime keeps counting in deep sleep and is
        // not affected by wall-clock changes.
        lastStopTime = SystemClock.elapsedRealtime();
    }

    /**
     * Push id of the pop now being prepared; an empty string or null means none, which lets
     * overlapping checks for the same push start at most one activity.
     */
    private volatile String doingPushId;

    /**
     * 启动页弹出判断
     *
     * @param isWeakUpTimeOver 应用是否处于后台一定时间
     * @param isLaunch         应用是否全新启动（冷启动）
     */
    void onCheckResult(Context context,
                       PopInfo popInfo,
                       boolean isWeakUpTimeOver,
                       boolean isLaunch) throws ExecutionException, InterruptedException {
        // The push id check also protects startPopActivity, which calls equals on push_id.
        if (popInfo == null // 无推送信息
                || TextUtils.isEmpty(popInfo.push_id) // 无推送 ID
                || context == null) { // 无应用上下文
            return;
        }
        // 启动时弹出
        if ("OnLaunch".equals(popInfo.rule)
                && isLaunch) {
            // With rule OnLaunch but no cold start, the method does not return here and falls
            // through to the time-based rules below; OnWakeUp before the threshold falls through
            // the same way.
            startPopActivity(context, popInfo);
            return;
        }
        // 唤醒后弹出
        if ("OnWakeUp".equals(popInfo.rule)
                && isWeakUpTimeOver) {
            startPopActivity(context, popInfo);
            return;
        }
        // 按时间规则弹出
        final long serverTime = popInfo.server_time;
        // Midnight of the server day in the server's offset zone, in UTC millis. Example: offset
        // 28800000 and server_time 867600000 give (896400000 / 86400000) * 86400000 - 28800000 =
        // 835200000, which plus the offset is 864000000, a day boundary.
        long serverTimeDay = (serverTime + popInfo.server_time_offset) / 86400000L * 86400000L - popInfo.server_time_offset;
        TreeSet<Long> popTimeSet = getPopTimeSet(serverTimeDay,// 默认按天（使用服务器时区）忽略时分秒毫秒
                popInfo.custom_time// 自定义推送时间列表
        );
        // 每天仅推送一次（时间不限）
        if ("DayOnce".equals(popInfo.rule)) {
            // A start time later in the same server day becomes today's slot, so DayOnce waits
            // until then; otherwise midnight is used and any check later that day can fire.
            if (popInfo.start_time > serverTimeDay && popInfo.start_time - serverTimeDay < 86400000L) {
                popTimeSet.add(popInfo.start_time);
            } else {
                popTimeSet.add(serverTimeDay);
            }
        }
        // 仅推送一次
        if ("OnlyOnce".equals(popInfo.rule)) {
            // start_time is added unchanged; when it is 0 or negative the start filter below is
            // skipped, so it stays in the set.
            popTimeSet.add(popInfo.start_time);
        }
        // 根据开始时间过滤
        if (popInfo.start_time > 0) {
            // Keeps times at or after start_time, copied into a standalone set.
            popTimeSet = new TreeSet<>(popTimeSet.tailSet(popInfo.start_time, true));
        }
        // 根据结束时间过滤
        if (popInfo.end_time > 0) {
            // Keeps times at or before end_time; zero or negative end_time means no upper bound.
            popTimeSet = new TreeSet<>(popTimeSet.headSet(popInfo.end_time, true));
        }
        // 根据上次弹出时间过滤
        long lastPopTime = new SharedPreferencesUtil(context).getLong(KEY_POP_TIME + "-" + UrlParam.getUserId() + "-" + popInfo.push_id, -1);

        // Pops only if some slot lies after the last stored pop time (-1 when none) and no later
        // than server_time. Example: slots {base+8h}, last pop -1, server_time base+9h match once;
        // after a pop is stored near base+9h, that slot no longer matches.
        if (!popTimeSet.subSet(lastPopTime, false, serverTime, true).isEmpty()) {
            startPopActivity(context, popInfo);
        }
    }

    /**
     * 显示弹出页面
     */
    void startPopActivity(Context context, PopInfo popInfo) throws ExecutionException, InterruptedException {
        try {
            synchronized (this) {
                // 正在处理同样的信息，或者完全重复，则忽略
                if (popInfo.push_id.equals(doingPushId)) {
                    return;
                }
                doingPushId = popInfo.push_id;
            }
            // 加载图片信息
            long start = SystemClock.elapsedRealtime();
            if (!TextUtils.isEmpty(popInfo.url)) {
                // Blocks this thread until the image is loaded; the URL is first preprocessed with
                // the value 960.
                GlideImageLoader.loadFileSync(ImagePreProcessUtils.preProcessingImageUrl(popInfo.url, 960));
            }
            // start now holds the load duration in ms, later added to server_time as the stored
            // pop time.
            start = SystemClock.elapsedRealtime() - start;

            // Re-checked after the blocking load, since onAppStop or another call may have changed
            // these values meanwhile.
            if (!isAppStarted // 应用已经停止（退后台等停止事件）
                    || !popInfo.push_id.equals(doingPushId) // 另一次弹出事件处理中
                    ) {
                // Reset so later checks for this push are not taken as duplicates.
                doingPushId = "";
                return;
            }
            // 一切准备就绪后更新最后一次弹出时间
            new SharedPreferencesUtil(context).putLong(KEY_POP_TIME + "-" + UrlParam.getUserId() + "-" + popInfo.push_id, popInfo.server_time + start);
            // 弹出页面
            Intent intent = new Intent(context, PopActivity.class);
            // Starting an Activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // PopInfo is Serializable, so it travels in the Intent under the key PopInfo.
            intent.putExtra("PopInfo", popInfo);
            context.startActivity(intent);
            // Cleared once the activity has been started so the next pop for this push can
            // proceed.
            doingPushId = "";
        } catch (RuntimeException | InterruptedException | ExecutionException e) {
            // Reset before rethrowing so a failed load or start does not block later pops for this
            // push.
            doingPushId = "";
            throw e;
        }
    }

    /**
     * 根据基准日期和自定义时间列表计算实际弹出时间列表
     */
    static TreeSet<Long> getPopTimeSet(long base, String... customTime) {
        TreeSet<Long> popTimeSet = new TreeSet<>();
        if (customTime != null
                && customTime.length > 0) {
            for (String time : customTime) {
                long popTime;
                if (time != null
                        && time.length() > 0) {
                    // Drops everything but digits, colons and dots, then splits on either
                    // separator: "08:30" becomes ["08","30"] and gives base + 30600000.
                    String[] split = time.replaceAll("[^\\d:\\.]", "").split("[:\\.]");
                    switch (split.length) {
                        // Reached when only separators remain, such as "::", because split drops
                        // trailing empty strings.
                        case 0:
                            popTime = base;
                            break;
                        case 1://hour
                            popTime = base + Long.parseLong(split[0]) * 60 * 60 * 1000;
                            break;
                        case 2://hour minute
                            popTime = base + Long.parseLong(split[0]) * 60 * 60 * 1000 + Long.parseLong(split[1]) * 60 * 1000;
                            break;
                        // Three or more parts use only the first three; "12:30:15" adds 45015000
                        // ms.
                        default://hour minute second
                            popTime = base + Long.parseLong(split[0]) * 60 * 60 * 1000 + Long.parseLong(split[1]) * 60 * 1000 + Long.parseLong(split[2]) * 1000;
                            break;
                    }
                    // Equal times collapse into one entry of the TreeSet.
                    popTimeSet.add(popTime);
                }
            }
        }
        // Empty when customTime is null, empty, or holds only null or empty strings.
        return popTimeSet;
    }

}
