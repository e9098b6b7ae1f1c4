/*
 * Singleton that boots the RePlugin plugin framework for the host app and fronts a plugin service
 * manager. The host Application must call attachBaseContext from its own attachBaseContext, then
 * onCreate from its onCreate. The first call configures and attaches RePlugin and, in the main
 * process only, instantiates a lifecycle class named in manifest meta-data. The second finishes
 * RePlugin startup, forwards onCreate to that class and builds the service manager. loadPlugin and
 * checkVersion build the manager lazily if onCreate has not, and triggerBackgroundTask schedules a
 * delayed preload through it.
 */
package com.nd.sdp.replugin.host.wrapper.manager;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.replugin.host.wrapper.callback.RepluginEventWrapperCallbacks;
import com.nd.sdp.replugin.host.wrapper.callback.RepluginWrapperCallbacks;
import com.nd.sdp.replugin.host.wrapper.capability.INDRepluginImpl;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginApplicationLifeCycle;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginInfoRegiserImpl;
import com.nd.sdp.replugin.host.wrapper.internal.DaggerPluginLoadComponent;
import com.nd.sdp.replugin.host.wrapper.internal.NDPluginServiceManager;
import com.nd.sdp.replugin.host.wrapper.internal.PluginLoadModule;
import com.nd.sdp.replugin.host.wrapper.internal.screen.RestartManager;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.model.NewVersionInfo;
import com.nd.sdp.replugin.host.wrapper.utils.AppUtils;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.qihoo360.loader.utils.SysUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginConfig;

import rx.Observable;

public enum RepluginWrapper {

    Instance;
    Context mContext;
    private NDPluginServiceManager mNDPluginServiceManager;
    String pluginLifecycleClassName;
    IPluginApplicationLifeCycle lifeCycle;

    boolean isInit = false;

    public void attachBaseContext(Application application) {
        // Stored first because getInjectClass and onCreate read it; every later method assumes it
        // is set.
        mContext = application;
        RePluginConfig config = new RePluginConfig();
        // Lets plugins fall back to host classes when their own class loader lacks a class.
        config.setUseHostClassIfNotFound(true);

        //debug情况下关闭，方便调试
        config.setVerifySign(!AppUtils.isAppDebug(application));

        //Callbacks相关
        config.setEventCallbacks(new RepluginEventWrapperCallbacks(application));
        config.setCallbacks(new RepluginWrapperCallbacks(application));
        // Certificate signatures registered with RePlugin for plugin signature checks, which
        // setVerifySign above turns off in debuggable builds.
        RePlugin.addCertSignature("026BE0B10DD04280087E3D23CD174248");
        RePlugin.addCertSignature("025DA9EF4FCD64BC6054A643898673DD");

        // 配置结束，进行初始化
        RePlugin.App.attachBaseContext(application, config);
        //开启debug模式
        RePlugin.enableDebugger(application, AppUtils.isAppDebug(application));

        // Only the main process, whose name equals the package name, loads the lifecycle class; in
        // other processes lifeCycle stays null.
        if (application.getPackageName().equals(SysUtils.getCurrentProcessName())) {
            pluginLifecycleClassName = getInjectClass();
            injectPluginAttachBaseContext(application);
        }
        // Runs in every process, so the static AppUtils helpers have a context wherever the app is
        // started.
        AppUtils.injectApplicationContext(application);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void onCreate() {
        RePlugin.App.onCreate();
        RestartManager.Instance.registerRestartReceiver();

        // RePlugin startup and the restart receiver above run in every process; everything below
        // is main-process only.
        if (!mContext.getPackageName().equals(SysUtils.getCurrentProcessName())) {
            return;
        }

        NDRePlugin.setINDRePluginImpl(new INDRepluginImpl());
        NDRePlugin.setPluginInfoRegister(new IPluginInfoRegiserImpl());
        // Forwards onCreate only if attachBaseContext managed to create lifeCycle.
        injectPluginOnCreateLifecycle();
        init();
    }

    /**
     * Builds the service manager once; synchronized so concurrent first calls from onCreate,
     * loadPlugin or checkVersion don't build two.
     */
    private synchronized void init() {
        if (!isInit) {
            mNDPluginServiceManager = DaggerPluginLoadComponent.builder().pluginLoadModule(new PluginLoadModule(mContext)).build().serviceManager();
            isInit = true;
        }
    }

    /**
     * 自动任务延迟(5s)加载
     */
    public void triggerBackgroundTask() {
        if (mContext.getApplicationContext().getPackageName().equals(SysUtils.getCurrentProcessName())) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Null when nothing has called init by the end of the 5 s delay; the preload
                    // is then skipped.
                    if (mNDPluginServiceManager != null) {
                        mNDPluginServiceManager.preload();
                    }
                }
            }, 5000);
        }
    }

    public boolean changeLanguage(String languages) {
        return true;
    }

    public void loadPlugin(Task task) {
        // Builds the manager on demand, so this works even before onCreate, provided
        // attachBaseContext already set mContext.
        init();
        mNDPluginServiceManager.loadPlugin(task);
    }

    public Observable<NewVersionInfo> checkVersion(String pluginName) {
        init();
        return mNDPluginServiceManager.checkVersion(pluginName);
    }

    public void afterInitAsnyc() {
    }

    /**
     * Returns null until init has run.
     */
    public NDPluginServiceManager getServiceManager() {
        return mNDPluginServiceManager;
    }

    /**
     * 获取注入壳的类
     */
    private String getInjectClass() {
        ApplicationInfo applicationInfo = null;
        try {
            // Meta-data lives on the manifest's application element; without GET_META_DATA,
            // metaData comes back null.
            applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "Get meta-data failed");
            e.printStackTrace();
            return null;
        }
        if (null != applicationInfo && null != applicationInfo.metaData) {
            // Key naming the IPluginApplicationLifeCycle class; yields null when the key is
            // absent.
            return applicationInfo.metaData.getString("PLUGIN_APPLICATION_LIFECYCLE_CLASS");
        } else {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "appinfo is null");
            return null;
        }
    }


    /**
     * 注入插件的Application.attachBaseContext
     */
    private void injectPluginAttachBaseContext(Application base) {
        if (TextUtils.isEmpty(pluginLifecycleClassName)) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "pluginLifecycleClassName is not found");
            return;
        }
        try {
            // Needs a class visible to the host loader with a public no-arg constructor; any
            // failure is logged and lifeCycle stays null, so onCreate forwarding is skipped too.
            Class clazz = Class.forName(pluginLifecycleClassName);
            Object wrapperClass = clazz.newInstance();
            if (wrapperClass instanceof IPluginApplicationLifeCycle) {
                lifeCycle = (IPluginApplicationLifeCycle) wrapperClass;
                // 注入attachBaseContext方法
                lifeCycle.attachBaseContext(base);
            } else {
                LogX.logError("TAG_REPLUGIN_WRAPPER", "wrapperClass is not instance of IPluginApplicationLifeCycle");
            }
        } catch (Exception e) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "injectPluginAttachBaseContext failed");
            e.printStackTrace();
        }
    }

    /**
     * 注入插件的Application.onCreate
     */
    private void injectPluginOnCreateLifecycle() {
        if (TextUtils.isEmpty(pluginLifecycleClassName)) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "pluginLifecycleClassName is not found");
            return;
        }
        if (lifeCycle != null) {
            // 注入onCreate方法
            lifeCycle.onCreate();
        } else {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "injectPluginOnCreateLifecycle failed" + "-" + "wrapperClass is null");
        }
    }
}
