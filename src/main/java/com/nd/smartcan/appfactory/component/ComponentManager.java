package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPageContext;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The running components and the handler of the "cmp" protocol: creates each configured component whose class is in
 * the build, initialises them, hands a cmp:// address to the component that it names, and delivers events to the
 * handlers that the config names or that components registered.
 */
public class ComponentManager extends ExtendResourceProtocol {
    private static final String TAG = "ComponentManager";
    private static final String PLUGIN_DESC = "PLUGIN_DESC";
    private final Map<String, LazyComponentBase> mComponents = new LinkedHashMap<>();
    /** Handlers from the config: their method receives (SmcContext, MapScriptable). */
    private final Map<String, List<HandlerEventInfo>> mConfigEvents = new LinkedHashMap<>();
    /** Handlers that components registered: their method receives (Context, MapScriptable). */
    private final Map<String, List<HandlerEventInfo>> mRegisteredEvents = new LinkedHashMap<>();

    /**
     * Creates and initialises the configured components: each is created by its class name and given its id,
     * context and properties; then every one runs onInit, then afterInit, then afterInitByAsyn. A component whose
     * class is not in the build is skipped and logged, unless its settings name the plugin that carries it
     * (PLUGIN_DESC) and a plugin delegate is registered: then the delegate gives its component.
     */
    public void createComponents(Context context, ConfigManager config, List<ComponentEntry> entries,
                                 IPluginDelegate pluginDelegate) {
        for (ComponentEntry entry : entries) {
            String id = entry.getId();
            String className = entry.mClassName;
            if (className.isEmpty()) {
                continue;
            }
            Object instance;
            try {
                instance = Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
                instance = pluginDelegate == null || entry.mPropertyMap.get(PLUGIN_DESC) == null ? null
                        : pluginDelegate.getClassInstance(id, className, ComponentBase.class, new HashMap<String, String>());
                if (instance == null) {
                    Log.w(TAG, "component " + id + " skipped: its class " + className + " is not in the build");
                    continue;
                }
            } catch (Throwable e) {
                Log.e(TAG, "component " + id + " skipped: " + className + " could not be created", e);
                continue;
            }
            if (!(instance instanceof LazyComponentBase)) {
                Log.w(TAG, "component " + id + " skipped: " + className + " is not a component");
                continue;
            }
            LazyComponentBase component = (LazyComponentBase) instance;
            component.setId(id);
            component.setContext(context);
            component.setPropertySource(config.getComponentConfigBean(id));
            mComponents.put(id, component);
            for (Map.Entry<String, List<Map<String, Object>>> event : config.getComponentEvents(id).entrySet()) {
                for (Map<String, Object> handler : event.getValue()) {
                    String method = String.valueOf(handler.get("handler"));
                    if (method.startsWith(HandlerEventInfo.IOS_PRE)) {
                        continue;
                    }
                    HandlerEventInfo info = new HandlerEventInfo();
                    info.setmWantReristerEventName(event.getKey());
                    info.setWantReristerId(ConfigManager.componentId(handler));
                    info.setHandlerEventDealWithMethod(method);
                    info.setIsSyncRegister(!"0".equals(String.valueOf(handler.get("sync"))));
                    add(mConfigEvents, info);
                }
            }
        }
        // The host's own system-event component, through which the sign-in tells every component.
        SystemEventCom systemEventCom = new SystemEventCom(this);
        systemEventCom.setId(ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM);
        systemEventCom.setContext(context);
        mComponents.put(ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM, systemEventCom);
        for (LazyComponentBase component : new ArrayList<>(mComponents.values())) {
            run(component, "onInit");
        }
        for (LazyComponentBase component : new ArrayList<>(mComponents.values())) {
            run(component, "afterInit");
        }
        for (LazyComponentBase component : new ArrayList<>(mComponents.values())) {
            run(component, "afterInitByAsyn");
        }
    }

    private void run(LazyComponentBase component, String step) {
        try {
            if ("onInit".equals(step)) {
                component.onInit();
            } else if ("afterInit".equals(step)) {
                component.afterInit();
            } else {
                component.beforeInitByAsyn();
                component.afterInitByAsyn();
            }
        } catch (Throwable e) {
            Log.e(TAG, step + " of " + component.getId() + " failed", e);
        }
    }

    /** Lets each component free what it can at that trim level. */
    public void onTrimMemory(int level, Context context) {
        for (LazyComponentBase component : new ArrayList<>(mComponents.values())) {
            component.onTrimMemory(level, context);
        }
    }

    public LazyComponentBase getComponent(String id) {
        return mComponents.get(ComponentEntry.getRealComponentId(id));
    }

    private LazyComponentBase componentOf(PageUri uri) {
        LazyComponentBase component = uri == null ? null : getComponent(uri.getPlugin());
        if (component == null) {
            Log.w(TAG, "no component in the build for " + uri);
        }
        return component;
    }

    private static Map<String, String> notFound() {
        return ApfConstant.getGoPageResult(new HashMap<String, String>(),
                ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND.getCode()));
    }

    @Override
    public boolean isUrlResolvable(PageUri uri) {
        return uri != null && getComponent(uri.getPlugin()) != null;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        LazyComponentBase component = componentOf(uri);
        if (component != null) {
            component.goPage(context, uri);
        }
    }

    /** Opens the page through the component: its goPageWithReturn where it has one, else its goPage. */
    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri uri) {
        LazyComponentBase component = componentOf(uri);
        if (component == null) {
            return notFound();
        }
        if (ProtocolUtils.isOverrideLazyComponentBase(component.getClass(), "goPageWithReturn", Context.class, PageUri.class)) {
            return component.goPageWithReturn(context, uri);
        }
        component.goPage(context, uri);
        return new HashMap<>();
    }

    public Map<String, String> goPageWithReturn(IApfPageContext context, PageUri uri) {
        LazyComponentBase component = componentOf(uri);
        return component == null ? notFound() : component.goPageWithReturn(context, uri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        LazyComponentBase component = componentOf(uri);
        return component == null ? null : component.getPage(context, uri);
    }

    @Override
    public Fragment getFragment(Context context, PageUri uri) {
        LazyComponentBase component = componentOf(uri);
        return component == null ? null : component.getFragment(context, uri);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        LazyComponentBase component = componentOf(uri);
        if (component != null) {
            component.goPageForResult(uri, callBackListener);
        }
    }

    /** Opens the page for a result through the component: its goPageForResultWithReturn where it has one. */
    @Override
    public Map<String, String> goPageForResultWithReturn(PageUri uri, ICallBackListener callBackListener) {
        LazyComponentBase component = componentOf(uri);
        if (component == null) {
            return notFound();
        }
        if (ProtocolUtils.isOverrideLazyComponentBase(component.getClass(), "goPageForResultWithReturn", PageUri.class, ICallBackListener.class)) {
            return component.goPageForResultWithReturn(uri, callBackListener);
        }
        component.goPageForResult(uri, callBackListener);
        return new HashMap<>();
    }

    @Override
    public Map<String, String> goPageForResult(PageUri uri, IApfActivity activity) {
        LazyComponentBase component = componentOf(uri);
        return component == null ? notFound() : component.goPageForResult(uri, activity);
    }

    public Map<String, LazyComponentBase> getComponents() {
        return mComponents;
    }

    public synchronized void registerEvent(String eventName, String componentId, String methodName, boolean isSync) {
        List<HandlerEventInfo> list = mRegisteredEvents.get(eventName);
        if (list != null) {
            for (HandlerEventInfo info : list) {
                if (info.getWantReristerId().equals(componentId) && methodName.equals(info.getHandlerEventDealWithMethod())) {
                    return;
                }
            }
        }
        HandlerEventInfo info = new HandlerEventInfo();
        info.setmWantReristerEventName(eventName);
        info.setWantReristerId(componentId);
        info.setHandlerEventDealWithMethod(methodName);
        info.setIsSyncRegister(isSync);
        add(mRegisteredEvents, info);
    }

    public synchronized void unRegisterEvent(String eventName, String componentId, String methodName) {
        List<HandlerEventInfo> list = mRegisteredEvents.get(eventName);
        if (list != null) {
            for (java.util.Iterator<HandlerEventInfo> it = list.iterator(); it.hasNext(); ) {
                HandlerEventInfo info = it.next();
                if (info.getWantReristerId().equals(componentId) && methodName.equals(info.getHandlerEventDealWithMethod())) {
                    it.remove();
                }
            }
        }
    }

    public synchronized boolean eventHasRegister(String eventName) {
        return !copy(mConfigEvents.get(eventName)).isEmpty() || !copy(mRegisteredEvents.get(eventName)).isEmpty();
    }

    private synchronized void add(Map<String, List<HandlerEventInfo>> map, HandlerEventInfo info) {
        List<HandlerEventInfo> list = map.get(info.getmWantReristerEventName());
        if (list == null) {
            list = new ArrayList<>();
            map.put(info.getmWantReristerEventName(), list);
        }
        list.add(info);
    }

    /** Calls every handler of the event, in the order they were configured or registered; returns their answers, null
     *  when none answered (the callers' test for "no answer"). */
    public MapScriptable[] triggerEvent(Context context, String eventName, MapScriptable param) {
        List<MapScriptable> results = new ArrayList<>();
        List<HandlerEventInfo> configured;
        List<HandlerEventInfo> registered;
        synchronized (this) {
            configured = copy(mConfigEvents.get(eventName));
            registered = copy(mRegisteredEvents.get(eventName));
        }
        List<String> called = new ArrayList<>();
        for (HandlerEventInfo info : configured) {
            LazyComponentBase component = mComponents.get(info.getWantReristerId());
            if (component != null) {
                // As for the registered events below: the SmcContext form first, else the Context form.
                MapScriptable answer = component.receiveEvent(new SmcContext(context, eventName),
                        info.getHandlerEventDealWithMethod(), param);
                add(results, answer != null ? answer : component.receiveEvent(context, info.getHandlerEventDealWithMethod(), param));
                called.add(info.getWantReristerId() + "#" + info.getHandlerEventDealWithMethod());
            }
        }
        for (HandlerEventInfo info : registered) {
            LazyComponentBase component = mComponents.get(info.getWantReristerId());
            // a handler that the config names too has been called above
            if (component != null && !called.contains(info.getWantReristerId() + "#" + info.getHandlerEventDealWithMethod())) {
                // The event's SmcContext form first (where a component handles the events it registered, such as
                // the location component's); a component that answers nothing there gets the Context form.
                MapScriptable answer = component.receiveEvent(new SmcContext(context, eventName),
                        info.getHandlerEventDealWithMethod(), param);
                add(results, answer != null ? answer : component.receiveEvent(context, info.getHandlerEventDealWithMethod(), param));
            }
        }
        return results.isEmpty() ? null : results.toArray(new MapScriptable[0]);
    }

    private static List<HandlerEventInfo> copy(List<HandlerEventInfo> list) {
        return list == null ? new ArrayList<HandlerEventInfo>() : new ArrayList<>(list);
    }

    private static void add(List<MapScriptable> results, MapScriptable result) {
        if (result != null) {
            results.add(result);
        }
    }
}
