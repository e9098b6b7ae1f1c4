/*
 * Routes the host Application's lifecycle callbacks into the app factory framework. onCreate runs
 * a fixed sequence: it sets the network switch by reflection, sets the log strategy, and starts a
 * background signature check unless the certificate's public key is "ContainerApplication". It
 * then builds an AppDelegate and calls afterCreate, which assembles an AppFactoryConfig,
 * optionally loads a runtime config-switching class, and initializes AppFactory with component
 * entries for the current language. The static fields carry state from onCreate to
 * onConfigurationChanged and onTerminate, so onCreate must run first; the memory and terminate
 * callbacks fan out to registered IApplicationCallback objects.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.module.improc.ImProcUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.IRnForApf;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.config.IChangeRuntimeConfig;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.extend.impl.ShareExecutorsImp;
import com.nd.smartcan.appfactory.script.webkit.impl.ApfInitHttpImp;
import com.nd.smartcan.appfactory.script.webkit.impl.HttpDownloadUtilImp;
import com.nd.smartcan.appfactory.script.webkit.impl.StatusBarUtilsImp;
import com.nd.smartcan.appfactory.script.webkit.impl.WebViewJsInterfaceImp;
import com.nd.smartcan.appfactory.script.webkit.impl.WebViewUtilsImp;
import com.nd.smartcan.appfactory.utils.ApfUtils;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.LogUIMonitor;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.exit.ExitManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.notify.NotificationChannelManager;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.AppDelegate;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Application 生命周期的代理类
 */

public class ClassDelegate {

    private static final String TAG = "ClassDelegate";
    private static Application mApp = null;
    private static AppDelegate mAppDelegate = null;
    private static IChangeRuntimeConfig mChangeRuntimeConfig = null;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that first loads
     * this class; beforeCreate posts its toast through it so the toast does not run on the
     * checking thread.
     */
    private static Handler mHandler = new Handler();

    /**
     * 判断调用 Application 的生命周期方法的进程是否为工厂所在的进程
     */
    public static boolean isFactoryInitialProc(Application application) {
        // Compares this process's name with the package name; the main process and any process
        // whose name ends with "apf_start" qualify.
        return checkProcName(ImProcUtils.getCurrentProcessName(application.getApplicationContext())
                , application.getPackageName());
    }

    /**
     * 判断当前进程是否需要启动应用工厂
     */
    public static boolean checkProcName(String curProcName, String mainProcName){
        // An empty or null name on either side means the factory is not started here, rather than
        // risking a wrong match.
        if (TextUtils.isEmpty(curProcName)) {
            Logger.w(TAG, "isFactoryInitialProc: current process name is null");
            return false;
        }

        if (TextUtils.isEmpty(mainProcName)) {
            Logger.w(TAG, "isFactoryInitialProc: main process name is null");
            return false;
        }

        Logger.i(TAG, "current process is: " + curProcName);
        if (mainProcName.equals(curProcName)) {
            Logger.i(TAG, "current process is main process");
            return true;
        }

        // For example, a process named "pkg:apf_start" returns true here even though it differs
        // from the package name "pkg".
        if (curProcName.endsWith("apf_start")) {
            Logger.i(TAG, "current process will start up appfactory ");
            return true;
        }
        return false;
    }

    /**
     * Application OnCreate操作，该方法顺序不可调换，有前后依赖关系！！！
     *
     * @param application 宿主的上下文
     * @param certificate 获取宿主的应用证书对象
     */
    public static void onCreate(Application application, IAppCertificate certificate) {
        // Stored first because onConfigurationChanged later passes mApp to the notification
        // channel observers.
        mApp = application;
        //最先拿到开关并设置
        initMafNetSwitch();
        //设置是否输出日志
        AppCertUtils.initLogStrategy(mApp.getApplicationContext());
        //如果不是容器应用，先效验签名
        if (!"ContainerApplication".equals(certificate.getPublicKey())) {
            // The signature check is skipped only when the certificate reports the container
            // public key; all other hosts register their certificate and start the check.
            beforeCreate(mApp, certificate);
        }
        // Built before afterCreate, whose initMafReterAfterHelper step calls a static AppDelegate
        // method to add retry handling.
        mAppDelegate = new AppDelegate(mApp, false);
        afterCreate(mApp);
    }

    /**
     * Registers the certificate under a fixed key, then runs the actual check on a separate thread
     * so onCreate continues without waiting for it.
     */
    private static void beforeCreate(final Context mContext, IAppCertificate iCertificate) {
        AppICerManager.instance().setICertificate("AppFactoryCertificate", iCertificate);
        long checkStartTime = System.currentTimeMillis();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.w(TAG, "检测应用签名");
                    // The lowest priority keeps the check from competing with startup work on
                    // other threads.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                    // 检测签名
                    if (!AppCertUtils.isAPKNotBeChange(mContext)) {
                        Log.w(TAG, "应用签名不一致,退出应用");
                        // The toast is posted through mHandler instead of being shown directly
                        // from this background thread.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.appfactory_apk_changed, Toast.LENGTH_SHORT).show();
                                // A second thread is used so the handler's thread is not blocked
                                // by the 2000 ms sleep that gives the toast time to appear before
                                // the process is killed.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(2000);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(0);
                                        } catch (Exception e) {
                                        }
                                    }
                                }, "checkCert2").start();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure during the check is only logged; the app keeps running.
                    LogHandler.e(TAG, "应用签名不一致,退出应用出现异常，不影响使用" + e.getMessage());
                }
            }
        }, "checkCert").start();

        // The elapsed time covers only certificate registration and thread start, not the
        // signature check itself, which is still running.
        long checkEndTime = System.currentTimeMillis();
        DataCollection.stopMethodTracing(mContext, "appFactoryPerformance", "app_life_timeend_check_store", "" + (checkEndTime - checkStartTime));
    }

    private static void afterCreate(Context mContext) {
        // Each implementation object is injected into the builder here; the config is built once,
        // below, after the optional RN implementation is added.
        AppFactoryConfig.Builder builder = new AppFactoryConfig.Builder(mContext)
                .WebViewJsInterface(new WebViewJsInterfaceImp())
                .ApfInitHttp(new ApfInitHttpImp())
                .HttpDownloadUtil(new HttpDownloadUtilImp())
                .WebViewUtils(new WebViewUtilsImp())
                .StatusBarUtils(new StatusBarUtilsImp())
                .ShareExecutors(new ShareExecutorsImp())
                .skinOp(ClassDelegateUtils.getSkinOp());

        // Returns null when the RN implementation class is not packaged, in which case the builder
        // keeps no RN entry.
        IRnForApf rnForApf = getRnForApfByClassName();
        if (rnForApf != null) {
            builder.RnForApf(rnForApf);
            Logger.d(TAG, "能获取到RnForApfImp类，需注入");
        } else {
            Logger.d(TAG, "找不到RnForApfImp类，无需注入");
        }

        AppFactoryConfig config = builder.build();


        // 运行时切换环境开关是否打开标志
        if (ClassDelegateUtils.isChangeConfig()) {
            Logger.d(TAG, "运行时切环境开关打开");
            // 统计运行时切环境耗时代码段
            long _tryGetNewConfigMap = System.currentTimeMillis();

            // The class name comes from ClassDelegateUtils; an empty name or a failed load leaves
            // mChangeRuntimeConfig null and skips this block's work.
            String changeConfigClsName = ClassDelegateUtils.getChangeConfigClass();
            mChangeRuntimeConfig = invokeConfigObject(changeConfigClsName);
            if (mChangeRuntimeConfig != null) {
                // 注入观察者
                Logger.d(TAG, "框架注入观察者");
                // Registering the factory's observer lets later config changes reach AppFactory;
                // onTerminate removes the same observer.
                mChangeRuntimeConfig.registerObserver(AppFactory.instance().getConfigChangeObserver());
                Logger.d(TAG, "尝试获取" + changeConfigClsName + "的新配置");
                // Overrides the factory JSON with the switched environment's config before
                // AppFactory.init runs below.
                ApfUtils.setJsonFactoryFromJson(mChangeRuntimeConfig.getConfig());
            }

            long _tryGetNewConfigMapEnd = System.currentTimeMillis() - _tryGetNewConfigMap;
            // For example, a load taking 350 ms logs an error-level warning, while 150 ms logs
            // nothing.
            if (_tryGetNewConfigMapEnd > 200) {
                Logger.e(TAG, "警告：" + changeConfigClsName + "执行耗时 " + _tryGetNewConfigMapEnd + "ms！！！");
            }
        }

        // The language must be known before init because it selects which component entries are
        // loaded.
        String language = AppFactory.instance().getLangBeforeInit(mContext);
        Log.i(TAG, "应用工厂初始化前，先获取应用当前语言环境 ： " + language);
        if (TextUtils.isEmpty(language)) {
            // Throwing here aborts onCreate, so AppFactory is never initialized without a
            // language.
            throw new IllegalStateException("无法获取应用当前语言");
        }
        Log.i(TAG, "执行新应用工厂初始化方法，从map中获取配置项");
        AppFactory.instance().init(config, ConfigUtils.getComponentEntries(language));

        AppCertUtils.toastCurrentProcessEnv(mContext);
        // The UI monitor starts only if the scope is one of the two test values, the process name
        // fails ImProcUtils.checkCurProcName, and the monitor is set to open on startup.
        String scope = AppFactory.instance().getEnvironment("scope");
        if(TextUtils.equals(scope, "component_function")
                || TextUtils.equals(scope, "component_integration")){
            Logger.i(TAG, "目前为功能/集成测试，开启UI线程耗时监控！");
            if(!ImProcUtils.checkCurProcName(ImProcUtils.getCurrentProcessName(mContext))){
                if(LogUIMonitor.getInstance().isOpenMonitorOnStartUp()){
                    LogUIMonitor.start();
                    Log.i(TAG, "afterCreate: open the uiMonitor");
                }
            }
        }
        // Runs after AppFactory.init because it reads main_component from the initialized factory.
        initMafReterAfterHelper();

        //初始化友盟
        initUM(mContext);
    }

    /**
     * 通过反射获取RnForApf的Class
     *
     * @return RnForApf，注入到应用工厂
     */
    public static IRnForApf getRnForApfByClassName() {
        // Loads the RN implementation by name so this class needs no direct reference to it.
        Logger.d(TAG, "getRnForApfByClassName 通过反射获取RnForApfImp 类，并实例");
        try {
            // A missing class throws ClassNotFoundException; that, a newInstance failure or a
            // failed cast all land in the catch below and return null.
            Class<?> classCaller = Class.forName("com.nd.smartcan.appfactory.rn.impl.RnForApfImp");
            if (classCaller == null) {
                Logger.w(TAG, "getRnForApfByClassName 找不到RnForApfImp类，不注入");
                return null;
            } else {
                return (IRnForApf) classCaller.newInstance();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getRnForApfByClassName 异常，找不到RnForApfImp类：" + e.getMessage());
            return null;
        }
    }


    /**
     * Skipped entirely for the mini process; otherwise callbacks run first, then the monitor
     * stops, the observer is removed, and AppFactory.onDestroy runs last so callbacks still see a
     * live factory.
     */
    public static void onTerminate(Context mContext) {
        Log.i(TAG, "ClassDelegate onTerminate() is called...");
        //判断当前进程属于 mini ，不执行回调
        if (ContainerApplicationDelegate.quickStart(mContext)) {
            Log.w(TAG, "当前进程属于 mini， 不执行回调");
            return;
        }
        List<IApplicationCallback> callbackList = AppFactory.instance().getApplicationCallback();
        if (callbackList == null) {
            Log.i(TAG, "callbackList == null.");
            return;
        }
        // Holding the list's lock blocks other code that synchronizes on the same list while it is
        // being iterated.
        synchronized (callbackList) {
            if (callbackList.size() > 0){
                for (Object obj : callbackList) {
                    Log.i(TAG, "begin onTerminate() is called by : " + obj.getClass().getName());
                    // Each callback's exception is caught and logged, so one failing callback does
                    // not stop the rest.
                    try {
                        ((IApplicationCallback) obj).onTerminate();
                    }catch (Exception e){
                        Log.w(TAG, "exception  onTerminate() is called by : " + obj.getClass().getName() +" error msg: "+ e.getMessage());
                    }
                    Log.i(TAG, "end onTerminate() is called by : " + obj.getClass().getName());
                }
            }
        }
        if (LogUIMonitor.isMonitorStart()) {
            LogUIMonitor.stop();
        }
        // Null when runtime config switching was off or its class failed to load, so there is
        // nothing to unregister.
        if (mChangeRuntimeConfig != null) {
            mChangeRuntimeConfig.unRregisterObserver(AppFactory.instance()
                    .getConfigChangeObserver());
        }
        AppFactory.instance().onDestroy();
    }

    /**
     * Unlike onTerminate and onTrimMemory, this also applies the checkProcName rule, so processes
     * other than the main and "apf_start" ones return early.
     */
    public static void onLowMemory(Context mContext) {
        Log.i(TAG, "ClassDelegate onLowMemory() is called...");
        //判断当前进程属于 mini ，不执行回调
        if (ContainerApplicationDelegate.quickStart(mContext)) {
            Logger.w(TAG, "当前进程属于 mini， 不执行回调");
            return;
        }
        String curProcName = ImProcUtils.getCurrentProcessName(mContext.getApplicationContext());
        if(!checkProcName(curProcName, mContext.getApplicationContext().getPackageName())){
            Logger.i(TAG, "onLowMemory: 当前进程不需要启动应用工厂,当前进程名:" + curProcName );
            return;
        }
        List<IApplicationCallback> callbackList = AppFactory.instance().getApplicationCallback();
        if (callbackList == null) {
            Log.i(TAG, "callbackList == null.");
            return;
        }
        synchronized (callbackList) {
            if (callbackList.size() > 0) {
                for (Object obj : callbackList) {
                    // Failures are isolated per callback, as in onTerminate.
                    try {
                        ((IApplicationCallback) obj).onLowMemory();
                    }catch (Exception e){
                        Log.w(TAG, "exception  onLowMemory() is called by : " + obj.getClass().getName() +" error msg: "+ e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Forwards the level to callbacks, then lets the component manager release its data cache for
     * the same level.
     */
    public static void onTrimMemory(int level, Context mContext) {
        Log.d(TAG, "ClassDelegate onTrimMemory() is called...");
        //判断当前进程属于 mini ，不执行回调
        if (ContainerApplicationDelegate.quickStart(mContext)) {
            Log.w(TAG, "当前进程属于 mini， 不执行回调");
            return;
        }
        List<IApplicationCallback> callbackList = AppFactory.instance().getApplicationCallback();
        if (callbackList == null) {
            Log.d(TAG, "callbackList == null.");
            return;
        }
        synchronized (callbackList) {
            if (callbackList.size() > 0) {
                for (Object obj : callbackList) {
                    try {
                        ((IApplicationCallback) obj).onTrimMemory(level);
                    }catch (Exception e) {
                        Log.w(TAG, "exception onTrimMemory() is called by : " + obj.getClass().getName() +" error msg: "+ e.getMessage());
                    }
                }
            }
        }
        // Either a missing protocol manager or a missing "cmp" protocol skips the cache trim
        // without error.
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager != null) {// 释放数据缓存
            IResourceProtocol cmp = protocolManager.getProtocol("cmp");
            if (cmp != null) {
                ((ComponentManager) cmp).onTrimMemory(level, mContext);
            }
        }
    }

    /**
     * Uses the mApp stored by onCreate; it is null if onCreate has not run. Observers are
     * notified, exit listeners are told, and then the locale is updated from the new
     * configuration.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        NotificationChannelManager.getInstance().notifyObservers(mApp);

        //配置变化时通知退出
        ExitManager.getInstance().notifyExit();

        //手动更新语言信息
        ProtocolUtils.configurationLocalChange(newConfig);
    }

    /**
     * Instantiates the named class with its no-argument constructor; an empty name returns null
     * before any reflection.
     */
    private static IChangeRuntimeConfig invokeConfigObject(String changeConfigClassName) {
        if (TextUtils.isEmpty(changeConfigClassName)) {
            Logger.w(TAG, "运行切环境的代理类为空！");
            return null;
        }
        Logger.d(TAG, "运行切环境的代理类为" + changeConfigClassName);
        // Only these three reflection failures are caught; each is logged and the method falls
        // through to return null.
        try {
            return (IChangeRuntimeConfig) Class.forName(changeConfigClassName)
                    .newInstance();
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.w(TAG, e.getMessage());
        } catch (InstantiationException e) {
            Logger.w(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * 如果包含统计组件，则通过反射预初始化友盟SDK
     */
    private static void initUM(Context mContext) {
        // The SDK pre-init runs only when the data analysis component is present; reflection means
        // a missing SDK class just prints a stack trace.
        if (AppFactory.instance().getLazyComponentBase("com.nd.sdp.data_analysis_component") != null) {
            Logger.i(TAG, "应用包含事件统计组件，需初始化友盟SDK");
            try {
                Class<?> classCaller = Class.forName("com.umeng.commonsdk.UMConfigure");
                Method method = classCaller.getMethod("preInit", Context.class, String.class, String.class);
                // Invoked as a static method, so the receiver is null; the two string arguments
                // are passed as null.
                method.invoke(null, mContext, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化Maf新增429,503提示处理实例
     * 开关 is_show_default_toast_when_request_error 在main_component里面配置
     */
    private static void initMafReterAfterHelper() {
        // Looked up from the initialized factory; a missing main_component only logs a warning and
        // adds no retry handling.
        LazyComponentBase mainComponentBase = AppFactory.instance().getLazyComponentBase("com.nd.smartcan.appfactory.demo.main_component");
        if (null != mainComponentBase) {
            //开关值：is_show_default_toast_when_request_error 是否使用框架默认的处理429，503错误的提示,json中没配置值时，默认使用框架提示
            boolean isShowDefaultToastWhenRequestError = mainComponentBase.getComponentConfigBean().getPropertyBool("is_show_default_toast_when_request_error", true);

            Logger.i(TAG, "initMafReterAfterHelper 是否开启吐司提示：" + isShowDefaultToastWhenRequestError);

            if (isShowDefaultToastWhenRequestError) {
                Logger.i(TAG, "initMafReterAfterHelper 新增429,503提示处理实例");
                AppDelegate.addMafRetryAfterAssembleConfig();
            }
        } else {
            Logger.w(TAG, "initMafReterAfterHelper 找不到main_component,请检查是否已初始化");
        }
    }

    /**
     * 设置是否开启使用新版网络框架，clientresource根据开关走不同的网络逻辑
     * <p>
     * 规则
     * 1 只获取国际化的中文的开关
     * 2 中文不存在，获取国际化英文的开关
     * 3 都获取不到，走老包
     */
    private static void initMafNetSwitch() {
        // Starts false, so it stays false when neither language's build properties supply a
        // non-empty value.
        boolean update = false;
        Map buildPropsZh = ClassDelegateUtils.getBuildProperties("com.nd.smartcan.appfactory.generate.G_zhCN_components_build");
        // The Chinese properties win whenever they contain a non-empty value; for example, zh
        // "true" gives true even if en is "false".
        if (null != buildPropsZh && null != buildPropsZh.get("open_maf_okhttp3_request") && !TextUtils.isEmpty(buildPropsZh.get("open_maf_okhttp3_request").toString())) {
            // Boolean.valueOf yields true only for "true" in any letter case; any other text such
            // as "yes" gives false.
            update = Boolean.valueOf(buildPropsZh.get("open_maf_okhttp3_request").toString());
        } else {
            // Consulted only when the Chinese entry is missing or empty; for example, zh absent
            // and en "true" gives true.
            Map buildPropsEn = ClassDelegateUtils.getBuildProperties("com.nd.smartcan.appfactory.generate.G_en_components_build");
            if (null != buildPropsEn && null != buildPropsEn.get("open_maf_okhttp3_request") && !TextUtils.isEmpty(buildPropsEn.get("open_maf_okhttp3_request").toString())) {
                update = Boolean.valueOf(buildPropsEn.get("open_maf_okhttp3_request").toString());
            }
        }
        Logger.i(TAG, "initMafNetSwitch clientresource是否开启新版网络：" + update);
        try {
            // 通过反射设置网络开关
            Class<?> clientResource = Class.forName("com.nd.smartcan.core.restful.ClientResource");
            Field field = clientResource.getDeclaredField("useOkhttpRequest");
            field.setAccessible(true);
            field.set(null, update);
        } catch (Exception e) {
            // On any reflection failure the field keeps whatever value it already had.
            Logger.w(TAG, "initMafNetSwitch Exception e :" + e.getMessage());
        }

    }

}
