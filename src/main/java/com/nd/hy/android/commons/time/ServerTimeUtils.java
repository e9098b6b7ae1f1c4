/*
 * Keeps the difference between server time and the device clock, so server time can be derived
 * from the device clock. init registers for system time changes and starts an asynchronous query
 * through the bound QueryTimeable. Until that query succeeds, getTime returns device time and
 * retries, while getTimeSync queries on the calling thread.
 */
package com.nd.hy.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.hy.android.commons.util.SafeAsyncTask;

public class ServerTimeUtils {

    private static Context sContext;

    private static boolean hasInit = false;

    /**
     * 设备系统时间基于服务器的时间偏移量
     */
    private static long sOffsetTime = Long.MAX_VALUE;

    private static QueryTimeable sFetcher;

    private static volatile boolean sIsFetching = false;

    private static BroadcastReceiver sBroadcastReceiver = new SystemTimeChangedReceiver();

    /**
     * 初始化组件,与服务器端同步时间
     *
     * @param context Application级别的Context
     */
    public static void init(Context context) {
        // An Application that implements QueryTimeable serves as its own fetcher; otherwise no
        // fetcher is bound and no query runs.
        if (context instanceof QueryTimeable){
            init(context, (QueryTimeable) context);
        } else {
            init(context, null);
        }
    }

    public static void init(Context context, QueryTimeable queryTimeable) {
        // Only the first call takes effect; later calls, even with a different fetcher, are
        // ignored.
        if (hasInit) {
            return;
        }

        sContext = context;
        sContext.registerReceiver(sBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
        bindFetcher(queryTimeable);
        updateTime();
        hasInit = true;
    }

    /**
     * 销毁组件
     */
    public static void destroy() {
        if (sContext != null) {
            sContext.unregisterReceiver(sBroadcastReceiver);
            sOffsetTime = Long.MAX_VALUE;
        }
    }

    /**
     * 获取服务器时间
     *
     * @return 服务器时间
     */
    public static long getTime() {
        if (!hasInit || !hasOffsetTime()) {
            updateTime();
            return System.currentTimeMillis();
        }

        return System.currentTimeMillis() + sOffsetTime;
    }

    /**
     * 同步方法获取时间
     *
     * @return 服务器时间
     */
    public static long getTimeSync(Context context) {
        if (!hasInit) {
            init(context.getApplicationContext());
        }

        // 没有可用的时间查询器
        if (sFetcher == null) {
            return System.currentTimeMillis();
        }

        if (!hasOffsetTime()) {
            // Runs the fetcher on the calling thread and waits for its result.
            resetOffsetTime(sFetcher.queryTime());
        }

        return System.currentTimeMillis() + sOffsetTime;
    }

    private static boolean hasOffsetTime() {
        // Long.MAX_VALUE marks that no offset has been obtained yet.
        return sOffsetTime != Long.MAX_VALUE;
    }

    private static void resetOffsetTime(Long serverTime) {
        // Example: a server time of 1,000,500 against a device time of 1,000,000 gives an offset
        // of 500, so a later device reading of 2,000,000 returns 2,000,500.
        sOffsetTime = serverTime - System.currentTimeMillis();
    }

    private static void bindFetcher(QueryTimeable fetcher) {
        sFetcher = fetcher;
    }

    /**
     * 更新时间
     */
    public static void updateTime() {
        // Drops requests while a query is in flight, so repeated getTime calls start at most one
        // task at a time.
        if (sIsFetching) {
            return;
        }

        if (sFetcher != null) {
            sIsFetching = true;
            new QueryTimeTask().execute();
        }
    }

    private static class QueryTimeTask extends SafeAsyncTask<Long> {

        @Override
        public Long call() throws Exception {
            return sFetcher.queryTime();
        }

        @Override
        protected void onSuccess(final Long resultTime) throws Exception {
            super.onSuccess(resultTime);
            resetOffsetTime(resultTime);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Cleared in onFinally rather than onSuccess, so a failed query still lets updateTime
            // start another.
            sIsFetching = false;
        }
    }
}
