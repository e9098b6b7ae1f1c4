package com.nd.smartcan.appfactory.Config;

import android.util.Log;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's config, read through the JSON factory: app settings (/app/app.json), the components and their classes
 * (/app/components.json), their properties and configured events (/LANG/components/build.json), services
 * (/app/service.json), page attributes (/app/page_attributes.json) and the pages in the app's language
 * (/LANG/pages/pages.json). A service setting can be pointed elsewhere with the system property
 * "service.COMPONENT_ID.KEY", an app setting with "app.KEY".
 */
public class ConfigManager implements IConfigManager {
    private static final String TAG = "ConfigManager";
    private final Map<String, Object> mApp;
    private final Map<String, String> mComponentClasses = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> mComponentBuild = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> mServices = new LinkedHashMap<>();
    private final Map<String, Object> mPageAttributes;
    private final Map<String, Object> mPages;

    /** @param language the config folder of the app's language, such as "zh-CN" or "en"; zh-CN where it has none */
    public ConfigManager(IJsonFactory json, String language) {
        mApp = orEmpty(json.getMapByPath("/app/app.json"));
        for (Map<String, Object> entry : entries(json.getListByPath("/app/components.json"))) {
            Object android = entry.get("native-android");
            Object cls = android instanceof Map ? ((Map) android).get("class") : null;
            mComponentClasses.put(componentId(entry), cls == null ? "" : cls.toString());
        }
        List<Object> build = json.getListByPath("/" + language + "/components/build.json");
        for (Map<String, Object> entry : entries(build != null ? build : json.getListByPath("/zh-CN/components/build.json"))) {
            mComponentBuild.put(componentId(entry), entry);
        }
        for (Map<String, Object> entry : entries(json.getListByPath("/app/service.json"))) {
            mServices.put(componentId(entry), entry);
        }
        mPageAttributes = orEmpty(json.getMapByPath("/app/page_attributes.json"));
        Map<String, Object> pages = json.getMapByPath("/" + language + "/pages/pages.json");
        mPages = orEmpty(pages != null ? pages : json.getMapByPath("/zh-CN/pages/pages.json"));
    }

    private static Map<String, Object> orEmpty(Map<String, Object> map) {
        return map == null ? new LinkedHashMap<String, Object>() : map;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> entries(List<Object> list) {
        return list == null ? Collections.<Map<String, Object>>emptyList() : (List<Map<String, Object>>) (List) list;
    }

    /** A component entry's id: its namespace, a dot and its name. */
    public static String componentId(Map<String, Object> entry) {
        Map component = (Map) entry.get("component");
        return component.get("namespace") + "." + component.get("name");
    }

    /** Each configured component id with its Android class name ("" when it has none). */
    public Map<String, String> getComponentClasses() {
        return mComponentClasses;
    }

    /** The events that the config gives a component: event name to its handler entries. */
    @SuppressWarnings("unchecked")
    public Map<String, List<Map<String, Object>>> getComponentEvents(String componentId) {
        Map<String, Object> entry = mComponentBuild.get(componentId);
        Object events = entry == null ? null : entry.get("event");
        return events instanceof Map ? (Map<String, List<Map<String, Object>>>) events : Collections.<String, List<Map<String, Object>>>emptyMap();
    }

    /** The data providers that the config gives the components: component id to its provider entries ("anClass"…). */
    @SuppressWarnings("unchecked")
    public Map<String, List<Map<String, Object>>> getComponentProviders() {
        Map<String, List<Map<String, Object>>> providers = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : mComponentBuild.entrySet()) {
            Object list = entry.getValue().get("providers");
            if (list instanceof List) {
                providers.put(entry.getKey(), (List<Map<String, Object>>) list);
            }
        }
        return providers;
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        return bean(mComponentBuild.get(componentId), null);
    }

    @Override
    public IConfigBean getServiceBean(String componentId) {
        String prefix = "service." + componentId + ".";
        Map<String, Object> entry = mServices.get(componentId);
        // a component that the config gives no services still reads the settings that point it at this machine
        if (entry == null) {
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith(prefix)) {
                    entry = new LinkedHashMap<>();
                    break;
                }
            }
        }
        return bean(entry, prefix);
    }

    /** A page's properties: the page "tab", or a page by its address without parameters. */
    @Override
    public IConfigBean getPageConfigBean(String pageKey) {
        Object page = mPages.get(pageKey);
        return page instanceof Map ? bean((Map<String, Object>) page, null) : null;
    }

    /** The attributes of a component's page, such as _allow_guest; null when the config gives none. */
    @SuppressWarnings("unchecked")
    public IConfigBean getPageAttributesBean(String componentId, String pageName) {
        Object pages = mPageAttributes.get(componentId);
        Object page = pages instanceof Map ? ((Map) pages).get(pageName) : null;
        return page instanceof Map ? new ConfigBean((Map<String, Object>) page, null) : null;
    }

    /**
     * An instance of the class that a component property of that name gives (such as a routing agent), or null
     * when no component gives one or its class is not in the build.
     */
    public Object getAgentClass(String key) {
        for (String id : mComponentBuild.keySet()) {
            String className = getComponentConfigBean(id).getProperty(key, "");
            if (!className.isEmpty()) {
                try {
                    return Class.forName(className).newInstance();
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, key + ": " + className + " is not in the build");
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, key + ": " + className + " could not be created", e);
                }
            }
        }
        return null;
    }

    @Override
    public IConfigBean getServiceBean(String componentId, boolean orEmpty) {
        IConfigBean bean = getServiceBean(componentId);
        return bean == null && orEmpty ? bean(new LinkedHashMap<String, Object>(), "service." + componentId + ".") : bean;
    }

    @Override
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        try {
            return ProtocolUtils.getEnvByKey(Integer.parseInt(getEnvironment(ProtocolConstant.KEY_ENV)));
        } catch (NumberFormatException e) {
            return ProtocolConstant.ENV_TYPE.UNKNOWN;
        }
    }

    @Override
    public String getEnvironment(String key) {
        Object value = System.getProperty("app." + key, mApp.get(key) == null ? null : mApp.get(key).toString());
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    private static IConfigBean bean(Map<String, Object> entry, String overridePrefix) {
        if (entry == null) {
            return null;
        }
        Object properties = entry.get("properties");
        ConfigBean bean = new ConfigBean(properties instanceof Map ? (Map<String, Object>) properties : new LinkedHashMap<String, Object>(), overridePrefix);
        bean.mConfigId = entry.get("component") instanceof Map ? componentId(entry) : null;
        return bean;
    }

    private static final class ConfigBean implements IConfigBean {
        private final Map<String, Object> mProperties;
        private final String mOverridePrefix;
        private String mConfigId;

        ConfigBean(Map<String, Object> properties, String overridePrefix) {
            mProperties = properties;
            mOverridePrefix = overridePrefix;
        }

        @Override
        public String getProperty(String key, String defaultValue) {
            String override = mOverridePrefix == null ? null : System.getProperty(mOverridePrefix + key);
            if (override != null) {
                return override;
            }
            Object value = mProperties.get(key);
            return value == null ? defaultValue : value.toString();
        }

        @Override
        public String getConfigId() {
            return mConfigId;
        }

        @Override
        public boolean getPropertyBool(String key, boolean defaultValue) {
            String value = getProperty(key, null);
            return value == null || value.isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
        }

        @Override
        public PageUri getPropertyPageUri(String key, PageUri defaultValue) {
            String value = getProperty(key, null);
            return value == null || value.trim().isEmpty() ? defaultValue : new PageUri(value.trim());
        }

        @Override
        public int getPropertyInt(String key, int defaultValue) {
            try {
                return Integer.parseInt(getProperty(key, "").trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        private Map item(String group, int index) {
            Object items = mProperties.get(group);
            if (items instanceof List && index >= 0 && index < ((List) items).size()) {
                Object item = ((List) items).get(index);
                return item instanceof Map ? (Map) item : null;
            }
            return null;
        }

        @Override
        public int getGroupItemCount(String group) {
            Object items = mProperties.get(group);
            return items instanceof List ? ((List) items).size() : 0;
        }

        @Override
        public String getProperty(String group, int index, String key) {
            Map item = item(group, index);
            Object value = item == null ? null : item.get(key);
            return value == null ? null : value.toString();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getPropertyMap(String group, int index, String key) {
            Map item = item(group, index);
            Object value = item == null ? null : item.get(key);
            return value instanceof Map ? (Map<String, Object>) value : null;
        }
    }
}
