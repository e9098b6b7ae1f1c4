package com.nd.smartcan.appfactory;

import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfComponent;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.JsonFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfApplication;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfData;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfExtendBusiness;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfJs;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSysNativeComponent;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.delegate.IApplicationCallback;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.script.webkit.H5ManagerImp;
import com.nd.smartcan.appfactory.utils.ApfUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;

import com.facebook.react.ReactPackage;
import com.nd.smartcan.frame.js.IJsModule;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host that the app's components run in. init reads the generated config and creates the components; pages
 * open by address (protocol://component-id/page?params) through ApfPageImp, which hands a cmp:// address to the
 * ComponentManager and so to the component that it names; events reach the handlers that components registered or
 * that the config names.
 */
public class AppFactory implements IApfApplication, IApfEvent, IApfData, IDataCenter, IApfSysNativeComponent {
    private static final String TAG = "AppFactory";
    private static final AppFactory INSTANCE = new AppFactory();

    private Application mApplication;
    private final JsonFactory mJsonFactory = new JsonFactory();
    private ConfigManager mConfigManager;
    private Map<String, RouteBean> mRouteMap;
    private String mLang;
    /** The person's choice: a language, or "default" (the system's). */
    private String mLangType;
    private String mCountry;
    private ComponentManager mComponentManager = new ComponentManager();
    private IPluginDelegate mPluginDelegate;
    private final ProtocolManager mProtocolManager = new ProtocolManager();
    private final IApfPage mApfPage = new ApfPageImp();
    private final List<IActivityLifeCycle> mLifeCycleObservers = new CopyOnWriteArrayList<>();
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;
    private final Map<String, IJsModule> mJsModules = new ConcurrentHashMap<>();
    private final Map<String, IKvDataProvider> mKvProviders = new LinkedHashMap<>();
    private final Map<String, IListDataProvider> mListProviders = new LinkedHashMap<>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mEventExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Background work doesn't keep the process alive.
            Thread thread = new Thread(r, "AppFactory-worker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);
    private long mUid;
    private AppFactoryConfig mApfConfig;
    private List<ComponentEntry> mComponentEntries = new ArrayList<>();
    private final List<IApplicationCallback> mApplicationCallbacks = Collections.synchronizedList(new ArrayList<IApplicationCallback>());
    private final Observer mConfigChangeObserver = new Observer() {
        @Override
        @SuppressWarnings("unchecked")
        public void update(Observable observable, Object config) {
            ApfUtils.setJsonFactoryFromJson((Map<String, Object>) config);
        }
    };

    public static AppFactory instance() {
        return INSTANCE;
    }

    public static AppFactory getInstance() {
        return INSTANCE;
    }

    /** The config folder of the app's language: "zh-CN" for Chinese, else "en". */
    public String getLangBeforeInit(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return "zh".equals(language) ? "zh-CN" : "en";
    }

    /**
     * Brings the app up (ClassDelegate calls it with the host's config and the configured components): reads the
     * config in the app's language, follows the current activity, then creates and initialises each of the
     * components that is in the build. A new Application (as each test under Robolectric has) brings it up anew.
     */
    public synchronized void init(AppFactoryConfig config, List<ComponentEntry> componentEntries) {
        Application application = (Application) config.getContext().getApplicationContext();
        if (mApplication == application) {
            return;
        }
        mApplication = application;
        mApfConfig = config;
        mComponentEntries = componentEntries;
        mComponentManager = new ComponentManager();
        mProtocolManager.addProtocol(ProtocolConstant.KEY_COMPONENT_MANAGER, mComponentManager);
        // Web pages (the app's own, its light apps' and online ones) open in the web container.
        H5ManagerImp h5Manager = new H5ManagerImp(application);
        for (String protocol : new String[]{"local", "online", "http", "https", "lite"}) {
            mProtocolManager.addProtocol(protocol, h5Manager);
        }
        mKvProviders.clear();
        mListProviders.clear();
        mLang = mLangType = Locale.getDefault().getLanguage();
        mCountry = Locale.getDefault().getCountry();
        mConfigManager = new ConfigManager(mJsonFactory, getLangBeforeInit(application));
        application.registerActivityLifecycleCallbacks(mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrentActivity = new WeakReference<>(activity);
                for (IActivityLifeCycle observer : mLifeCycleObservers) {
                    observer.onCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                for (IActivityLifeCycle observer : mLifeCycleObservers) {
                    observer.onStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = new WeakReference<>(activity);
                for (IActivityLifeCycle observer : mLifeCycleObservers) {
                    observer.onResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (IActivityLifeCycle observer : mLifeCycleObservers) {
                    observer.onPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                for (IActivityLifeCycle observer : mLifeCycleObservers) {
                    observer.onStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (IActivityLifeCycle observer : mLifeCycleObservers) {
                    observer.onDestroyed(activity);
                }
            }
        });
        createProviders(application);
        mComponentManager.createComponents(application, mConfigManager, componentEntries, mPluginDelegate);
    }

    /** Adds to the data center each data provider that the config names and the build holds. */
    private void createProviders(Context context) {
        for (Map.Entry<String, List<Map<String, Object>>> component : mConfigManager.getComponentProviders().entrySet()) {
            for (Map<String, Object> entry : component.getValue()) {
                String className = String.valueOf(entry.get("anClass"));
                Object provider;
                try {
                    Class<?> cls = Class.forName(className);
                    try {
                        provider = cls.getConstructor(Context.class, String.class).newInstance(context, component.getKey());
                    } catch (NoSuchMethodException e) {
                        provider = cls.newInstance();
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "provider " + className + " skipped: not in the build");
                    continue;
                } catch (Throwable e) {
                    Log.e(TAG, "provider " + className + " could not be created", e);
                    continue;
                }
                if (provider instanceof IKvDataProvider) {
                    addKvDataProvider((IKvDataProvider) provider);
                } else if (provider instanceof IListDataProvider) {
                    addListDataProvider((IListDataProvider) provider);
                }
            }
        }
    }

    /** Runs the components' background work. */
    public Executor getExecutor() {
        return mExecutor;
    }

    public AppFactoryConfig getApfConfig() {
        return mApfConfig;
    }

    public List<ComponentEntry> getComponentEntries() {
        return mComponentEntries;
    }

    /** The parts that want the Application's lifecycle calls. */
    public List<IApplicationCallback> getApplicationCallback() {
        return mApplicationCallbacks;
    }

    /** Told by a runtime-config provider (IChangeRuntimeConfig) when another environment's config files arrive. */
    public Observer getConfigChangeObserver() {
        return mConfigChangeObserver;
    }

    /** Destroys the components, as the app ends. */
    public void onDestroy() {
        for (LazyComponentBase component : mComponentManager.getComponents().values()) {
            try {
                component.onDestroy();
            } catch (RuntimeException e) {
                Log.e(TAG, "onDestroy of " + component.getId() + " failed", e);
            }
        }
    }

    public boolean isInited() {
        return mApplication != null;
    }

    @Override
    public Context getApplicationContext() {
        return mApplication;
    }

    @Override
    public Handler getUiHandler() {
        return mUiHandler;
    }

    /** The data folder of a component, made when it is missing. */
    @Override
    public String getDataDir(String componentId) {
        File dir = new File(mApplication.getFilesDir(), componentId);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }


    public IApfApplication getIApfApplication() {
        return this;
    }

    public IApfPage getIApfPage() {
        return mApfPage;
    }

    /** The native modules for the app's web pages. */
    public IApfJs getIApfJs() {
        return new IApfJs() {
            @Override
            public void injectJsModule(IJsModule module) {
                mJsModules.put(module.getEntryName(), module);
            }
        };
    }

    public IApfEvent getIApfEvent() {
        return this;
    }

    /** Hands a component's React Native package to the host's React container. */
    public void addReactPackage(ReactPackage reactPackage) {
        NdReactInstanceManager.getInstance().addReactPackage(reactPackage);
    }

    public IApfData getIApfData() {
        return this;
    }

    @Override
    public IDataCenter getDataCenter() {
        return this;
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    public ConfigManager getConfigManagerImp() {
        return mConfigManager;
    }

    /** The config files by path, read from the generated config classes. */
    public JsonFactory getJsonFactory() {
        return mJsonFactory;
    }

    /** No other party chooses the config folder in this app: it is the app's language. */
    public IGetAsertsStrategy getIGetAsertsStrategy() {
        return null;
    }

    /** The build options of the app's config ("android" of /app/app.json). */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> getBuildOption() {
        Object android = mJsonFactory.getMapByPath("/app/app.json").get("android");
        return android instanceof Map ? new HashMap<>((Map<String, Object>) android) : new HashMap<String, Object>();
    }

    /** The app's own storage folder. */
    public String getAppRootSdCardDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public String getLang() {
        return mLang;
    }

    @Override
    public String getAppLanguage() {
        return mLang;
    }

    /** The app's language as the person chose it: as getLang, or "default" when it follows the system. */
    public String getAppLanguageType() {
        return mLangType;
    }

    public void setLang(String lang) {
        mLang = mLangType = lang;
    }

    /** The languages that the app offers (language_enable of its config): name to display name, in order. */
    @SuppressWarnings("unchecked")
    public JSONObject getAppSupportedLanguages() {
        Map<String, Object> app = mJsonFactory.getMapByPath("/app/app.json");
        if (app == null || !(app.get("language_enable") instanceof List) || !(app.get("language_list") instanceof List)) {
            return null;
        }
        JSONObject languages = new JSONObject();
        try {
            for (Object name : (List<Object>) app.get("language_enable")) {
                for (Object entry : (List<Object>) app.get("language_list")) {
                    if (entry instanceof Map && name.equals(((Map<String, Object>) entry).get("name"))) {
                        languages.put(name.toString(), ((Map<String, Object>) entry).get("display"));
                    }
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return languages;
    }

    /** The person chose the app's language (a name of getAppSupportedLanguages, or "default": the system's). */
    public void setAppLanguageType(Context context, String type) {
        String language = "default".equals(type) ? Locale.getDefault().getLanguage() : type;
        mLangType = type;
        mLang = language;
        MapScriptable param = new MapScriptable();
        param.put("language", language);
        triggerEvent(context, "event_app_language_changed", param);
    }

    /** Whether an address opens something: a web address, or a page of a component that is in the build. */
    public boolean urlAvailable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        PageUri pageUri = new PageUri(url);
        IResourceProtocol protocol = getProtocol(pageUri.getProtocol());
        return protocol != null && (!(protocol instanceof ComponentManager) || ((ComponentManager) protocol).isUrlResolvable(pageUri));
    }

    /** Whether a page address, such as one that the config names, is one that the pages open. */
    public boolean isValidPageUrl(PageUri pageUri) {
        return mApfPage.isValidPageUrl(pageUri);
    }

    public String getCountry() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String getEnvironment(String key) {
        return mConfigManager == null ? null : mConfigManager.getEnvironment(key);
    }

    public String getEnvironment(String key, String defaultValue) {
        String value = getEnvironment(key);
        return value == null ? defaultValue : value;
    }

    /** The component of that id, or null when it is not in the build or is not a ComponentBase. */
    public ComponentBase getComponent(String componentId) {
        LazyComponentBase component = mComponentManager.getComponent(componentId);
        return component instanceof ComponentBase ? (ComponentBase) component : null;
    }

    /**
     * Whether a component of an id is in the build (its component is created whether lazy or not); the plugin
     * delegate registered here gives the components whose class a plugin carries (the next start creates them).
     */
    public IApfComponent getIApfComponent() {
        return new IApfComponent() {
            @Override
            public boolean componentExist(String componentId, boolean loadIfLazy) {
                return mComponentManager.getComponent(componentId) != null;
            }

            @Override
            public void registerPluginDelegate(IPluginDelegate pluginDelegate) {
                mPluginDelegate = pluginDelegate;
            }
        };
    }

    public boolean componentExist(String componentId) {
        return getIApfComponent().componentExist(componentId);
    }

    /** The component of that id, whatever its base, or null when it is not in the build. */
    public LazyComponentBase getLazyComponentBase(String componentId) {
        return mComponentManager.getComponent(componentId);
    }

    /** The routes of the config, by address without parameters. */
    public synchronized Map<String, RouteBean> getRouteMap() {
        if (mRouteMap == null) {
            Map<String, RouteBean> routes = ProtocolUtils.parseRouteToRouteBean(mJsonFactory);
            mRouteMap = routes == null ? new HashMap<String, RouteBean>() : routes;
        }
        return mRouteMap;
    }

    public Activity getCurrentActivityContext() {
        return mCurrentActivity.get();
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    /** The handler of an address protocol ("cmp": the components), or null. */
    public IResourceProtocol getProtocol(String protocol) {
        return mProtocolManager.getProtocol(protocol);
    }

    /** The event manager that web containers hand the events of their pages to. */
    public IApfEvent getAppFactoryEventManger() {
        return this;
    }

    /** The protocol of that type (its tag, such as "http"). */
    public IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL protocol) {
        return getProtocol(protocol.toString());
    }

    public ProtocolManager getProtocolManager() {
        return mProtocolManager;
    }

    /** Called before each page is opened: the config must have been read by init. */
    public void checkConfiguration() {
        if (mConfigManager == null) {
            Log.w(TAG, "AppFactory is not initialised: the Application has not started it");
        }
    }

    public IApfSysNativeComponent getIApfSysNativeComponent() {
        return this;
    }

    /** This app adds no error page to the host's page handling. */
    public IApfExtendBusiness getApfExtendBusiness() {
        return new IApfExtendBusiness() {
            @Override
            public String getGoPageErrorUrl() {
                return null;
            }
        };
    }

    /** The activity callbacks through which AppFactory tells its life-cycle observers; null before init. */
    public Application.ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    @Override
    public void registerLifeCycleObserver(IActivityLifeCycle observer) {
        mLifeCycleObservers.add(observer);
    }

    /** As registerLifeCycleObserver(observer); first puts it before the observers already registered. */
    public void registerLifeCycleObserver(IActivityLifeCycle observer, boolean first) {
        if (first) {
            mLifeCycleObservers.add(0, observer);
        } else {
            mLifeCycleObservers.add(observer);
        }
    }

    @Override
    public void unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
        mLifeCycleObservers.remove(observer);
    }

    public void goPage(Context context, String url) {
        mApfPage.goPage(context, url);
    }

    public void goPage(Context context, PageUri pageUri) {
        mApfPage.goPage(context, pageUri.getPageUrl());
    }

    public Map<String, String> goPageWithReturn(Context context, String url) {
        return mApfPage.goPageWithReturn(context, url);
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return mApfPage.getPage(context, pageUri);
    }

    public Fragment getFragment(Context context, PageUri pageUri) {
        return mApfPage.getFragment(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        mApfPage.goPageForResult(pageUri, callBackListener);
    }

    public void goPageForResult(String url, ICallBackListener callBackListener) {
        mApfPage.goPageForResult(new PageUri(url), callBackListener);
    }

    @Override
    public void registerEvent(Context context, String eventName, String componentId, String methodName, boolean isSync) {
        mComponentManager.registerEvent(eventName, componentId, methodName, isSync);
    }

    @Override
    public void unRegisterEvent(Context context, String eventName, String componentId, String methodName, boolean isSync) {
        mComponentManager.unRegisterEvent(eventName, componentId, methodName);
    }

    @Override
    public boolean eventHasRegister(String eventName) {
        return mComponentManager.eventHasRegister(eventName);
    }

    @Override
    public void triggerEvent(Context context, String eventName, MapScriptable param) {
        mComponentManager.triggerEvent(context, eventName, param);
    }

    /** Calls each handler of the event and answers what they returned (null when none answered). */
    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        return mComponentManager.triggerEvent(context, eventName, param);
    }

    /** Calls each handler of the event on a worker thread, in the order they were configured or registered. */
    @Override
    public void triggerEventAsync(final Context context, final String eventName, final MapScriptable param) {
        final ComponentManager components = mComponentManager;
        mEventExecutor.execute(new Runnable() {
            @Override
            public void run() {
                components.triggerEvent(context, eventName, param);
            }
        });
    }

    private final java.util.Map<String, com.nd.smartcan.appfactory.component.IEventHandler> mEventHandlers =
            new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public com.nd.smartcan.appfactory.component.IEventHandler getEventHandler(String name) {
        return mEventHandlers.get(name);
    }

    @Override
    public void addEventHandler(String name, com.nd.smartcan.appfactory.component.IEventHandler handler) {
        mEventHandlers.put(name, handler);
    }

    @Override
    public synchronized void addKvDataProvider(IKvDataProvider provider) {
        mKvProviders.put(provider.getProviderName(), provider);
    }

    @Override
    public synchronized void addListDataProvider(IListDataProvider provider) {
        mListProviders.put(provider.getProviderName(), provider);
    }

    @Override
    public synchronized IListDataProvider getListProvider(String providerName) {
        return mListProviders.get(providerName);
    }

    @Override
    public synchronized IKvDataProvider getKvProvider(String providerName) {
        return mKvProviders.get(providerName);
    }

    @Override
    public synchronized List<IKvDataProvider> queryKvProviderByFilter(String filter) {
        List<IKvDataProvider> found = new ArrayList<>();
        for (IKvDataProvider provider : mKvProviders.values()) {
            List<String> filters = provider.getProviderFilter();
            if (filters != null && filters.contains(filter)) {
                found.add(provider);
            }
        }
        return found;
    }
}
