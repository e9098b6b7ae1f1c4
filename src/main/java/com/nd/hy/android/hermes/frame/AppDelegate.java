/*
 * Drives the framework lifecycle in three stages. onCreate stores the context and hands the
 * request manager to ActionHandler. workOnAsyncTask sets up network-state tracking and
 * ActiveAndroid off the main thread. destroy tears these down along with server time and page
 * state. The async and destroy stages each complete at most once per instance, guarded by flags
 * read and set under the instance lock. workOnAsyncTask reads its context from AppContextUtil, so
 * onCreate must run first.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;
import android.os.Process;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.time.Timer;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * 业务层应用入口代理类
 */
public class AppDelegate {

    private boolean hasWorkAsync;
    private boolean hasDestroy;

    /**
     * 在{@link android.app.Application#onCreate()}中执行
     */
    public void onCreate(Context context, RequestManager requestManager) {
        // 初始化工作
        // 初始化应用上下文
        AppContextUtil.init(context);

        ActionHandler.INSTANCE.init(requestManager);
    }

    /**
     * 在异步线程中执行
     */
    public void workOnAsyncTask() {
        // The lock makes a concurrent second caller wait, then return once the first has finished.
        synchronized (this) {
            if (hasWorkAsync) {
                return;
            }

            Timer timer = new Timer();
            Context context = AppContextUtil.getContext();

            // NetState
            NetStateManager.init(context);
            timer.d("NetStateManager init");

            // ActiveAndroid
            ActiveAndroid.initialize(context);
            timer.d("ActiveAndroid init");

            // The flag is set only after both inits, so an exception leaves it false and a later
            // call retries.
            hasWorkAsync = true;
        }
    }

    public void destroy() {
        synchronized (this) {
            if (hasDestroy) {
                return;
            }

            // An exception partway through teardown leaves hasDestroy false, so a later call runs
            // every step again.
            ServerTimeUtils.destroy();

            // ActiveAndroid
            ActiveAndroid.dispose();

            // NetState
            NetStateManager.onExit(AppContextUtil.getContext());

            // PageManager
            PageManager.INSTANCE.destroy();

            hasDestroy = true;
        }
    }

    /**
     * 应用程序退出
     * <p>自断杀死当前应用</p>
     */
    public static void exit() {
        // Kills the current process; System.exit is reached only if killProcess returns.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
