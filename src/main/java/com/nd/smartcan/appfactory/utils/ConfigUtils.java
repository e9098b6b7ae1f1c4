package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigUtils {
    private ConfigUtils() {
    }

    /**
     * The configured components (/app/components.json), each with its Android class and its properties in that
     * language (/LANGUAGE/components/build.json, zh-CN where the language has none).
     */
    @SuppressWarnings("unchecked")
    public static List<ComponentEntry> getComponentEntries(String language) {
        IJsonFactory json = AppFactory.instance().getJsonFactory();
        List<Object> build = json.getListByPath("/" + language + "/components/build.json");
        if (build == null) {
            build = json.getListByPath("/zh-CN/components/build.json");
        }
        Map<String, Map<String, Object>> properties = new HashMap<>();
        for (Object item : build == null ? new ArrayList<>() : build) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Object props = entry.get("properties");
            properties.put(ConfigManager.componentId(entry), props instanceof Map ? (Map<String, Object>) props : new HashMap<String, Object>());
        }
        List<ComponentEntry> entries = new ArrayList<>();
        List<Object> components = json.getListByPath("/app/components.json");
        for (Object item : components == null ? new ArrayList<>() : components) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            Object android = entry.get("native-android");
            Object cls = android instanceof Map ? ((Map<String, Object>) android).get("class") : null;
            String id = ConfigManager.componentId(entry);
            entries.add(new ComponentEntry(String.valueOf(component.get("namespace")), String.valueOf(component.get("name")),
                    cls == null ? "" : cls.toString(), properties.containsKey(id) ? properties.get(id) : new HashMap<String, Object>()));
        }
        return entries;
    }

    /** The language that an alias of the app's config names (language_default, "default": the system's), or null. */
    public static String getEnableLanguageName(String alias) {
        Map<String, Object> app = AppFactory.instance().getJsonFactory().getMapByPath("/app/app.json");
        Object defaults = app == null ? null : app.get("language_default");
        Object name = defaults instanceof Map ? ((Map<?, ?>) defaults).get(alias) : null;
        return name == null ? null : name.toString();
    }

    /** The device's language: its language code, with the region ("zh-CN") when withRegion is set and it has one. */
    public static String getCurrentSystemLanguage(boolean withRegion) {
        java.util.Locale locale = java.util.Locale.getDefault();
        String country = locale.getCountry();
        return withRegion && !country.isEmpty() ? locale.getLanguage() + "-" + country : locale.getLanguage();
    }
}
