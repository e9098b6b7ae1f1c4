/*
 * Base Application that routes start-up and exit through an anonymous HermesAppHelper whose hooks
 * call back into the subclass. onCreate is final, so subclasses customise through onInitialize,
 * getRequestManagerIfExists, afterCreate, doInBackground and beforeExit. At start-up the helper
 * runs framework init and then onInitialize on the main thread. afterCreate follows on a worker,
 * and doInBackground comes after that. exitApp tears the app down and ends the process.
 */
package com.nd.hy.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public abstract class BaseHermesApp extends Application {

    private HermesAppHelper mAppHelper = new HermesAppHelper() {
        @Override
        protected void onInitialize(Context context) {
            // Passes the subclass's request manager (null by default) to the framework before the
            // subclass's own init runs.
            super.onInitialize(context, getRequestManagerIfExists());
            BaseHermesApp.this.onInitialize();
        }

        @Override
        protected void afterCreate() {
            BaseHermesApp.this.afterCreate();
        }

        @Override
        protected void doInBackground() {
            // The helper's default body is empty. ServerTimeUtils.init lives in this class's
            // doInBackground, so an override that skips super also skips server time set-up.
            super.doInBackground();
            BaseHermesApp.this.doInBackground();
        }

        @Override
        protected void onDestroy() {
            // Only beforeExit runs here; the helper's destroy then tears down AppDelegate.
            BaseHermesApp.this.beforeExit();
        }
    };

    @Override
    public final void onCreate() {
        super.onCreate();

        mAppHelper.create(this);
    }

    /**
     * 应用程序初始化
     */
    protected void onInitialize() {}

    /**
     * 返回RequestManager
     */
    protected RequestManager getRequestManagerIfExists() {
        return null;
    }

    /**
     * 应用程序初始化完毕执行
     */
    protected abstract void afterCreate();

    /**
     * 应用程序退出之前执行
     */
    protected abstract void beforeExit();

    /**
     * 应用程序初始化完毕在后台执行
     */
    protected void doInBackground() { ServerTimeUtils.init(this); }

    /**
     * 检查是否就绪
     */
    public static boolean isReady() {
        return AppContextUtil.isReady();
    }

    /**
     * 退出应用程序
     */
    public static void exitApp() {
        Context context = AppContextUtil.getContext();
        // Does nothing when the stored context is not a BaseHermesApp.
        if (context instanceof BaseHermesApp) {
            BaseHermesApp app = (BaseHermesApp) context;
            if (app.mAppHelper != null) {
                // destroy must come before exit, because exit kills the process.
                app.mAppHelper.destroy();
                app.mAppHelper.exit();
            }
        }
    }
}
