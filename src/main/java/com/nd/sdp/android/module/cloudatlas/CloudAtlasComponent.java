/*
 * Collects analytics by forwarding commands from AppFactory events to an ICloudAtlasBridge, which
 * defaults to CloudAtlasFacade. onInit hooks activity resume and pause, either through an
 * AppFactory observer or a local LifeCycleHelper. Both send onactivityresume and onactivitypause
 * commands on the cloudatlas event, and afterInit routes that event to dealWithDataAnalyticsEvent.
 * That method runs one-time SDK setup (logging, host, error callback, appkey). It then reads
 * operate_name and tries page commands, then event commands, then settings. Login and logout also
 * run setup before passing the user to the bridge, and registerHandler stores an optional hook
 * that can rewrite valued-event params.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.log.ILogInterface;
import com.nd.cloudatlas.utils.Constant;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.log.ConfigureLog4J;

import java.util.HashMap;
import java.util.Map;

/**
 * 云图数据分析组件
 */
public class CloudAtlasComponent extends ComponentBase {

    /**
     * TAG常量
     */
    private static final String TAG = "CloudAtlasComponent";

    /**
     * 数据分析事件（为下层实现做预留，context为Activity），返回数据为空，可以根据操作指令触发不同的操作
     */
    protected static final String DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    /** 数据分析事件名 */
    protected static final String DATA_ANALYTICS_EVENT_CLOUDATLAS = "appfactory_data_analytics_event_cloudatlas";
    /** 数据分析事件Activity resume手动回调名（context为MainContainerActivity时不会触发，context为其他Activity时，才会走此接口） */
    protected static final String ON_ACTIVITY_RESUME = "onactivityresume";
    /** 数据分析事件Activity pause手动回调名（context为MainContainerActivity时不会触发，context为其他Activity时，才会走此接口） */
    protected static final String ON_ACTIVITY_PAUSE = "onactivitypause";

    /**
     * 数据分析事件（注册数据分析组件Handler，context为Activity）
     */
    private static final String APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "appfactory_data_analytics_register_handler";
    /**
     * 注册数据分析组件Handler方法名
     */
    private static final String METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER = "registerHandler";
    /**
     * 处理数据分析事件方法名
     */
    private static final String METHOD_DATA_ANALYTICS = "dealWithDataAnalyticsEvent";

    /**
     * 操作指令名称
     */
    protected static final String OPERATE_NAME = "operate_name";
    /**
     * 操作指令参数（CloudAtlas接口之外的参数）
     */
    private static final String OPERATE_PARAM = "operate_param";
    /**
     * 操作指令参数map（CloudAtlas接口中的参数）
     */
    private static final String OPERATE_PARAM_MAP = "operate_param_map";
    /**
     * 操作指令参数（单点事件ID），不要求为map
     */
    private static final String OPERATE_PARAM_MAP_VALUE = "operate_param_map_value";
    /**
     * 操作指令参数（CloudAtlas接口中的事件值），不要求为map
     */
    private static final String OPERATE_PARAM_VALUE = "operate_param_value";

    // 操作指令
    /** SetDebug操作 */
    private static final String SET_DEBUG_ENABLED = "setDebugEnabled";
    /** 开启Activity停留时长记录 */
    private static final String OPEN_ACTIVITY = "openactivitydurationtrack";
    /** onResume操作 */
    private static final String ON_RESUME = "onresume";
    /** onPause操作 */
    private static final String ON_PAUSE = "onpause";
    /** onPageStart操作 */
    private static final String ON_PAGE_START = "onpagestart";
    /** onPageEnd操作 */
    private static final String ON_PAGE_END = "onpageend";
    /** 该事件不带参数 */
    private static final String ON_EVENT = "onevent";
    /** 该事件带value值 */
    private static final String ON_EVENT_VALUE = "oneventvalue";


    /** 单点事件ID */
    private static final String SUB_EVENT_ID = "subEventId";

    /**
     * 注册的响应模块handler
     */
    private static final String HANDLER = "handler";
    /**
     * Key for the user id in login event data; loginEvent casts its value straight to Long, so the
     * value must be a Long or null.
     */
    private static final String KEY_UID = "uid";
    /**
     * Optional hook set by registerHandler; when set, dealWithEvent passes oneventvalue params
     * through its beforeEvent and sends whatever it returns. While null, params pass unchanged.
     */
    private IDataAnalysisComponentHandler mDataAnalysisComponentHandler;

    /**
     * 标记是否初始化过
     */
    private boolean hasInit = false;
    /**
     * Set true only when onInit registers the local LifeCycleHelper; then dealWithPage consumes
     * front-end onresume/onpause without effect and leaves resume/pause recording to the helper's
     * onactivityresume/onactivitypause commands.
     */
    private boolean filterLifeCycleEvent = false;

    /** 数据传递接口 */
    private ICloudAtlasBridge mICloudAtlasBridge = new CloudAtlasFacade();
    /**
     * Prefix for SDK error log lines; an oneventvalue command with exactly this event id is
     * dropped in dealWithEvent and never reaches the bridge.
     */
    private static final String CLOUDATLAS_SDK_ERROR = "CloudAtlasSdkError";


    /**
     * Replaces the bridge every later call uses; set it before the first initIfNeeded, because
     * setup runs once against whatever bridge is current then and a later bridge is never
     * initialized.
     */
    protected void setICloudAtlasBridge(ICloudAtlasBridge iCloudAtlasBridge){
        mICloudAtlasBridge = iCloudAtlasBridge;
    }

    /**
     * Only wires lifecycle hooks; SDK setup waits for initIfNeeded. Below API 14, or without an
     * Application context, nothing is registered and only front-end onresume/onpause commands
     * reach the bridge.
     */
    @Override
    public void onInit() {
        /**
         * 初始化组件时，只进行注册activitylifeCallbacks
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Application ctx
            Context appCon = getContext().getApplicationContext();

            if (appCon != null && appCon instanceof Application) {
                // Exactly one lifecycle source is wired: the local helper when AppFactory exposes
                // no callbacks (returning early so the observer is skipped), otherwise the
                // AppFactory observer.
                if (AppFactory.instance().getActivityLifecycleCallbacks() == null){
                    // AppFactory未提供activitylifeCallbacks时，直接注册本地activitylifeCallbacks
                    Logger.i(TAG, "init cloud ActivityLifecycleCallback.");
                    ((Application) appCon).registerActivityLifecycleCallbacks(new LifeCycleHelper());
                    filterLifeCycleEvent = true;
                    return;
                }
                // 使用appfactory实现的activitylifeCallbacks
                Logger.i(TAG, "init cloud ActivityLifecycleCallback.");
                // On this path filterLifeCycleEvent stays false, so front-end onresume/onpause
                // commands are still forwarded alongside the observer's commands.
                AppFactory.instance().registerLifeCycleObserver(observer);
            }
        }
    }

    /**
     * Turns AppFactory resume/pause notifications into asynchronous
     * onactivityresume/onactivitypause commands on the cloudatlas event, which afterInit routes
     * back to dealWithDataAnalyticsEvent; the other four callbacks do nothing.
     */
    private IActivityLifeCycle observer = new IActivityLifeCycle() {

        @Override
        public void onResumed(Context context) {
            if(context!=null){
                // Compared by exact canonical class name, so only that class is skipped, not
                // subclasses or other classes.
                if  ("com.nd.component.MainContainerActivity".equals(context.getClass().getCanonicalName())) {
                    return;
                }
                Logger.d(TAG, "onResume from AppFactory LifeCycle");
                MapScriptable data = new MapScriptable();
                data.put(CloudAtlasComponent.OPERATE_NAME, CloudAtlasComponent.ON_ACTIVITY_RESUME);
                // The context travels with the event and is cast to Activity in dealWithPage, so
                // the bridge call happens later on the event path, not here.
                AppFactory.instance().triggerEventAsync(context, DATA_ANALYTICS_EVENT_CLOUDATLAS, data);
            }
        }

        @Override
        public void onPaused(Context context) {
            if(context!=null){
                if  ("com.nd.component.MainContainerActivity".equals(context.getClass().getCanonicalName())) {
                    return;
                }
                Logger.d(TAG, "onPause from AppFactory LifeCycle");
                MapScriptable data = new MapScriptable();
                data.put(CloudAtlasComponent.OPERATE_NAME, CloudAtlasComponent.ON_ACTIVITY_PAUSE);
                AppFactory.instance().triggerEventAsync(context, DATA_ANALYTICS_EVENT_CLOUDATLAS, data);
            }
        }

        @Override
        public void onCreated(Context context) {
            // do nothing
        }

        @Override
        public void onStarted(Context context) {
            // do nothing
        }

        @Override
        public void onStopped(Context context) {
            // do nothing
        }

        @Override
        public void onDestroyed(Context context) {
            // do nothing
        }

        @Override
        public String getName() {
            // Name reported to AppFactory for this observer, shared with the log tag.
            return TAG;
        }

    };


    /**
     * SDK-internal errors only go to the log, prefixed with the error id; nothing is sent back as
     * an analytics event.
     */
    private CloudAtlasErrorCallback cloudAtlasErrorCallback = new CloudAtlasErrorCallback(){

        @Override
        public void reportInnerError(String s) {
            Logger.e(TAG, CLOUDATLAS_SDK_ERROR+":"+s);
        }
    };

    /**
     * 初始化组件
     * <p/>
     * 仅当组件第一次被调用时才会触发，用于做一些必须的前置初始化操作
     */
    private synchronized void initIfNeeded() {

        // The method is synchronized, so concurrent first calls from login, logout and event
        // handling run setup once; hasInit is set last, so if any step throws, the next call
        // repeats all of setup.
        if (hasInit) {
            return;
        }

        // SDK logging is enabled and piped into the app Logger only when the app logs to file;
        // otherwise this method does not touch the SDK log setting.
        if (ConfigureLog4J.getInstance().isUseFileAppender()) {
            // 设置SDK是否输出日志
            mICloudAtlasBridge.setLogEnabled(ConfigureLog4J.getInstance().isUseFileAppender());
            // 设置CloudAtlasSDK日志输出接口,集成appfactory的logger
            mICloudAtlasBridge.setLogger(new ILogInterface() {


                @Override
                public void d(String s) {
                    Logger.d(TAG, s);

                }

                @Override
                public void w(String s) {
                    Logger.w(TAG, s);
                }

                @Override
                public void e(String s) {
                    Logger.e(TAG, s);

                }

                @Override
                public void e(String s, Throwable throwable) {
                    // Keeps only the throwable's localized message, not its stack trace.
                    Logger.e(TAG, s + ":" + throwable.getLocalizedMessage());
                }
            });
        }

        // 设置AppFactory不同环境的数据发送地址
        switchEnv();

        // 设置CloudAtlasSdk错误回调
        mICloudAtlasBridge.setErrorCallback(cloudAtlasErrorCallback);

        // AppId 初始化CloudAtlas
        Logger.i(TAG, "CloudAtlas get APP_ID from config.json");
        // Read with an empty default, so a missing appid yields an empty string.
        String appid = AppFactory.instance().getEnvironment("appid", "");
        Logger.i(TAG, "CloudAtlas APP_ID:" + appid);

        // 云图规范 AppId_系统平台
        String appKey = null;
        // 值为appid,非空才使用
        if (appid != null && appid.trim().length()>0) {
            // Appkey is appid plus the platform suffix, e.g. appid "abc" gives "abc_android"; a
            // null, empty or whitespace appid leaves appKey null, and init is still called with
            // it.
            appKey = appid + "_android";
        }
        // withLog is passed as false; SDK logging is governed only by setLogEnabled above and the
        // setDebugEnabled command.
        mICloudAtlasBridge.init(getContext(), appKey, false);
        mICloudAtlasBridge.addExceptionHandler();
        hasInit = true;
    }

    /**
     * Sets Constant.HOST, a static field the SDK reads globally: a non-empty cloud_atlas_host
     * property on the component's service bean wins, otherwise the AppFactory environment type
     * picks a fixed host.
     */
    private void switchEnv() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            String url = configManager.getServiceBean("com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness")
                    .getProperty("cloud_atlas_host", null);
            // The property default is null, so both a missing and an empty property fall through
            // to the environment mapping.
            if (url != null && !"".equals(url)) {
                Constant.HOST = url;
                Logger.i(TAG, "CloudAtlas HOST from servicebean:" + Constant.HOST);
                return;
            }
        }

        ProtocolConstant.ENV_TYPE evnType = getEnvironment();
        Logger.i(TAG, "ENV_TYPE:" + evnType);
        // A null environment type leaves Constant.HOST at whatever value it already holds.
        if (evnType != null) {
            switch (evnType) {
                case DEV:
                    Constant.HOST = "http://collection-dev.example/";
                    break;
                case TEST:
                    Constant.HOST = "http://collection-debug.example/";
                    break;
                case PRESSUER_TEST:
                    Constant.HOST = "http://collection-qa.example/";
                    break;
                case INTEGRATION:
                    Constant.HOST = "http://collection-pre.example/";
                    break;
                case PRE_FORMAL:
                    Constant.HOST = "http://collection-beta.example/";
                    break;
                // Any environment type not listed above, such as the release one, takes this
                // default host.
                default:
                    Constant.HOST = "http://collection.example/";
                    break;
            }
        }
        Logger.i(TAG, "CloudAtlas HOST:" + Constant.HOST);
    }

    /**
     * 组件对象初始化完成
     * <p/>
     * 在此组件在程序中正式交付使用，比较适合做组件的一些业务注册、订阅回调等操作。
     */
    @Override
    public void afterInit() {
        // 订阅数据分析事件
        AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT, getId(), METHOD_DATA_ANALYTICS, false);
        // Both event names go to one handler; this one carries the lifecycle commands sent by the
        // observer and LifeCycleHelper.
        AppFactory.instance().registerEvent(getContext(), DATA_ANALYTICS_EVENT_CLOUDATLAS, getId(), METHOD_DATA_ANALYTICS, false);
        // 订阅数据分析Handler,进行响应处理
        AppFactory.instance().registerEvent(getContext(), APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, getId(), METHOD_APPFACTORY_DATA_ANALYTICS_REGISTER_HANDLER, false);

    }

    /**
     * A missing uid logs an error and skips both setup and sign-in; a uid of another type than
     * Long throws on the cast. For example, uid 42L signs in as "42".
     */
    @Override
    public void loginEvent(MapScriptable data) {
        super.loginEvent(data);
        // 登录后获取用户id并设置
        Long uid = (Long) data.get(KEY_UID);
        if (uid != null) {
            String stringuid = uid.toString();
            initIfNeeded();
            mICloudAtlasBridge.onProfileSignIn(stringuid);
        } else {
            Logger.e(TAG, "用户id为空");
        }
    }

    /**
     * Setup runs before sign-off, so logout can be the first call that initializes the SDK.
     */
    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        //初始化
        initIfNeeded();
        mICloudAtlasBridge.onProfileSignOff();
    }

    @Override
    public void onDestroy() {
        // 无特殊处理
    }

    /**
     * 处理界面事件逻辑
     * @param context
     * @param data
     * @param operationName
     * @param operationParam
     * @return
     */
    private boolean dealWithPage(Context context, MapScriptable data, String operationName, Object operationParam) {
        // Every command name is matched case-insensitively, e.g. "OnResume" hits here. A true
        // return means the command was consumed, even when only an error was logged.
        if (operationName.equalsIgnoreCase(ON_RESUME)) {
            // 前端调用onResume统计
            if (filterLifeCycleEvent) {
                // With the local helper active, resume recording comes only from onactivityresume,
                // so this request is consumed without calling the bridge.
                return true;
            }
            Logger.d(TAG, "onResume");
            // context must be an Activity; any other context type throws on this cast.
            mICloudAtlasBridge.onResume((Activity) context);
            return true;
        }

        if (operationName.equalsIgnoreCase(ON_PAUSE)) {
            // 前端调用onPause统计
            if (filterLifeCycleEvent) {
                return true;
            }
            Logger.d(TAG, "onPause");
            mICloudAtlasBridge.onPause((Activity) context);
            return true;
        }

        if (operationName.equalsIgnoreCase(ON_PAGE_START)) {

            // The page name must be a String in operate_param; anything else, including null, is
            // logged and still reported as handled.
            if (operationParam != null && operationParam instanceof
                    String) {
                String pageStartName = (String) operationParam;
                Logger.d(TAG, "onPageStart:" + pageStartName);
                mICloudAtlasBridge.onPageStart(pageStartName);
                // 此路径为上一层逻辑 处理完成
                return true;
            } else {
                Logger.e(TAG, "operate_param error");
                return true;
            }
        }

        if (operationName.equalsIgnoreCase(ON_PAGE_END)) {

            if (operationParam != null && operationParam instanceof
                    String) {
                String pageEndName = (String) operationParam;
                Logger.d(TAG, "onPageEnd:" + pageEndName);
                mICloudAtlasBridge.onPageEnd(pageEndName);
                return true;
            } else {
                Logger.e(TAG, "operate_param error");
                return true;
            }
        }


        // Commands from the lifecycle hooks; unlike onresume/onpause they ignore
        // filterLifeCycleEvent and always reach the bridge.
        if (operationName.equalsIgnoreCase(ON_ACTIVITY_RESUME)) {
            // 组件内部使用，依据系统规则管理界面停留时长
            Logger.d(TAG, "onActivityResume");
            // context为当前的Activity
            mICloudAtlasBridge.onResume((Activity) context);
            // 此路径为上一层逻辑 处理完成
            return true;
        }

        if (operationName.equalsIgnoreCase(ON_ACTIVITY_PAUSE)) {
            // 组件内部使用，依据系统规则管理界面停留时长
            Logger.d(TAG, "onActivityPause");
            // context为当前的Activity
            mICloudAtlasBridge.onPause((Activity) context);
            // 此路径为上一层逻辑 处理完成
            return true;
        }
        // False lets the caller go on to the event and settings commands.
        return false;
    }

    /**
     * 处理event
     * @param context
     * @param data
     * @param operationName
     * @param operationParam
     * @return
     */
    private boolean dealWithEvent(Context context, MapScriptable data, String operationName, Object operationParam) {
        if (operationName.equalsIgnoreCase(ON_EVENT)) {
            // 前端调用onEvent统计
            if (operationParam != null && operationParam instanceof
                    String) {
                String eventId = (String) operationParam;
                Logger.d(TAG, "onEvent:" + eventId);

                // An optional sub-event id; a non-empty String is sent as a one-entry map, e.g.
                // "x" becomes {subEventId: "x"}, and any other value uses the plain
                // onEvent(eventId).
                Object subEvent = data.get(OPERATE_PARAM_MAP_VALUE);

                if (subEvent != null && subEvent instanceof
                        String) {
                    String child_event_Id = (String) subEvent;

                    if (!TextUtils.isEmpty(child_event_Id)) {
                        Map<String, String> subEventId_Map = new HashMap<String, String>();
                        subEventId_Map.put(SUB_EVENT_ID, child_event_Id);

                        mICloudAtlasBridge.onEvent(eventId, subEventId_Map);
                        return true;
                    }
                }
                mICloudAtlasBridge.onEvent(eventId);
                return true;
            } else {
                Logger.e(TAG, "operate_param error");
                return true;
            }
        }

        if (operationName.equalsIgnoreCase(ON_EVENT_VALUE)) {
            if (operationParam != null && operationParam instanceof
                    String) {
                String eventId = (String) operationParam;
                Logger.d(TAG, "onEvent:" + eventId);

                // Checked before the params map, so this id is dropped even when the rest of the
                // data is valid.
                if(eventId.equals(CLOUDATLAS_SDK_ERROR)){
                    Logger.d(TAG, " filt event :" + eventId);
                    return true;
                }

                Object params = data.get(OPERATE_PARAM_MAP);
                if (params != null && params instanceof Map) {
                    // 此路径为上一层逻辑 处理完成
                    if (mDataAnalysisComponentHandler != null) {
                        // The hook's return value replaces params for both bridge calls below,
                        // which cast it to a String map.
                        params = mDataAnalysisComponentHandler.beforeEvent(operationName, params);
                    }

                    // 业务逻辑 ok eventValue
                    Object value = data.get(OPERATE_PARAM_VALUE);
                    // Only an Integer value selects the valued overload; a Long, String or missing
                    // value falls back to the map-only call.
                    if (value != null && value instanceof Integer) {
                        mICloudAtlasBridge.onEvent(eventId, (Map<String, String>) params, ((Integer) value).intValue());

                    } else {
                        mICloudAtlasBridge.onEvent(eventId, (Map<String, String>) params);
                    }

                    return true;
                } else {
                    Logger.e(TAG, "operate_param_map error");
                    return true;
                }
            } else {
                Logger.e(TAG, "operate_param error");
                return true;
            }
        }
        // False means neither onevent nor oneventvalue matched.
        return false;
    }

    /**
     * 处理统计事件
     *
     * @param context 用户环境Activity
     * @param data    当前方法对应的传入参数（run方法入参）
     * @return 方法返回
     */
    public MapScriptable dealWithDataAnalyticsEvent(Context context, MapScriptable data) {

        //初始化
        initIfNeeded();

        // Setup runs before this check, so even a rejected call initializes the SDK.
        if (context == null || data == null) {
            // 参数有误
            Logger.e(TAG, "参数不能为空");
            return null;
        }
        // 处理组件内部逻辑，不对外体现

        // 操作指令名称
        String operateName = "";
        if (data.containsKey(OPERATE_NAME)) {
            // Cast straight to String; a missing key keeps the empty default, which is rejected
            // just below.
            operateName = (String) data.get(OPERATE_NAME);
        }
        if (TextUtils.isEmpty(operateName)) {
            Logger.e(TAG, "operate_name 不能为空");
            return null;
        }

        Object operationParam = null;
        // 操作指令参数（CloudAtlas接口之外的参数）
        if (data.containsKey(OPERATE_PARAM)) {
            operationParam = data.get(OPERATE_PARAM);
        }

        // 处理界面事件
        if (dealWithPage(context, data, operateName, operationParam)) {
            // Every path of this method returns null; problems are reported only through the log.
            return null;
        }

        // 处理事件
        if (dealWithEvent(context, data, operateName, operationParam)) {
            // Reached only when no page or event command matched, so the settings commands are
            // checked last.
            return null;
        }

        // 业务相关属性
        if (operateName.equalsIgnoreCase(SET_DEBUG_ENABLED)) {

            // setDebugEnabled
            if (operationParam != null && operationParam instanceof
                    Boolean) {
                Boolean enable = (Boolean) operationParam;
                Logger.d(TAG, "setDebugEnabled:" + enable);
                // Toggles only SDK logging and needs a Boolean operate_param; other types are
                // logged and ignored.
                mICloudAtlasBridge.setLogEnabled(enable);
                return null;
            } else {
                Logger.e(TAG, "operate_param error");
                return null;
            }
        }

        if (operateName.equalsIgnoreCase(OPEN_ACTIVITY)) {

            if (operationParam != null && operationParam instanceof
                    Boolean) {
                Boolean enable = (Boolean) operationParam;
                Logger.d(TAG, "openActivityDurationTrack:" + enable);
                // Needs a Boolean operate_param, like setDebugEnabled.
                mICloudAtlasBridge.openActivityDurationTrack(enable);
                return null;
            } else {
                Logger.e(TAG, "operate_param error");
                return null;
            }
        }
        // An unrecognized command name is ignored without a log line.
        return null;
    }

    /**
     * 注册响应Handler
     *
     * @param context 用户环境Activity
     * @param data    当前方法对应的传入参数（run方法入参）
     * @return 方法返回
     */
    public MapScriptable registerHandler(Context context, MapScriptable data) {
        // A null handler clears any earlier one, while an object that is not an
        // IDataAnalysisComponentHandler leaves the previous handler in place.
        if (context == null || data == null) {
            // 参数有误
            Logger.e(TAG, "参数不能为空");
            return null;
        }

        Object handler = data.get(HANDLER);
        if (handler == null) {
            // 处理置为null
            mDataAnalysisComponentHandler = null;
            Logger.w(TAG, "注册的数据分析Handler为空");
        } else if (handler instanceof IDataAnalysisComponentHandler) {
            mDataAnalysisComponentHandler = (IDataAnalysisComponentHandler) handler;
            Logger.w(TAG, "注册的数据分析Handler:" + mDataAnalysisComponentHandler.getClass().getName());
        } else {
            Logger.w(TAG, "要注册的数据分析Handler没有实现IDataAnalysisComponentHandler，注册失败");
        }
        return null;
    }

    /**
     * The component has no pages: getPage returns null and both navigation methods do nothing.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // 无页面
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        // 无页面
    }

}
