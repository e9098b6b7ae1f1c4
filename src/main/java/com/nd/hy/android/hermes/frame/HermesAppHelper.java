/*
 * Sequences application start-up. create times onInitialize on the calling thread, then starts an
 * async task that runs the shared AppDelegate's background init and afterCreate. After that task,
 * a sticky ready event is posted, the ready flag is set and a second async task runs
 * doInBackground. The AppDelegate is static, so all helper instances share its once-only guards.
 * destroy calls the subclass hook before the delegate teardown, and exit ends the process.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.time.Timer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * Hermes应用程序入口帮助类
 */
public abstract class HermesAppHelper {

    /**
     * Threshold in milliseconds; an init slower than this is logged at error level.
     */
    private static final int LIMIT_COST_TIME = 10;
    private static AppDelegate sAppDelegate = new AppDelegate();

    public void create(Context context) {
        // The elapsed time of the block is returned and logged as milliseconds, e.g. 15 goes to E
        // and 8 goes to D.
        long onInitTime = Timer.compute(() -> {
            onInitialize(context);
        });
        // Starts the async work before logging; create does not wait for it.
        this.afterInit();
        if (onInitTime > LIMIT_COST_TIME) {
            HermesLogger.E.print("onInitialize cost time(ms): " + onInitTime);
        } else {
            HermesLogger.D.print("onInitialize cost time(ms): " + onInitTime);
        }
    }

    /**
     * 应用程序就绪后
     */
    private void afterInit() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                sAppDelegate.workOnAsyncTask();
                afterCreate();
                return null;
            }

            @Override
            protected void onFinally() throws RuntimeException {
                // Readiness is published only here, after the init task, and as a sticky event, so
                // subscribers that register later still receive it.
                super.onFinally();

                // 发布应用程序启动就绪
                EventBus.postEventSticky("sGlobalEventApplicationIsReady");

                // 设置就绪
                AppContextUtil.setIsReady(true);

                // Background work starts only after the ready flag is set.
                startBackgroundTask();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);
                // Exceptions from workOnAsyncTask or afterCreate are logged here.
                HermesLogger.E.print(e);
            }
        }.execute();
    }

    private void startBackgroundTask() {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                doInBackground();
                return null;
            }
        }.execute();
    }

    /**
     * 应用程序初始化
     * <p>这里会阻塞onCreate</p>
     */
    protected void onInitialize(Context context) {
        // The single-argument form passes no request manager.
        onInitialize(context, null);
    }

    /**
     * 应用程序初始化
     * <p>这里会阻塞onCreate</p>
     */
    protected void onInitialize(Context context, RequestManager manager) {
        // Runs on the thread that called create, so slow work here delays it.
        sAppDelegate.onCreate(context, manager);
    }

    /**
     * 应用程序退出之前执行
     */
    protected abstract void onDestroy();

    /**
     * 应用程序初始化完毕执行
     */
    protected abstract void afterCreate();

    /**
     * 应用程序初始化完毕在后台执行
     */
    protected void doInBackground() {}

    /**
     * 手动销毁时执行
     */
    public void destroy() {
        onDestroy();
        // Subclass cleanup runs first, while framework services are still alive.
        sAppDelegate.destroy();
    }


    /**
     * 退出应用程序
     */
    public void exit() {
        AppDelegate.exit();
    }
}
