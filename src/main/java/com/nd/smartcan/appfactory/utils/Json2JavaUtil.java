package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads parts of the app's config from its JSON factory into plain Java maps.
 */
public final class Json2JavaUtil {
    public static final String ROUTES_PATH = "/app/routes.json";

    private Json2JavaUtil() {
    }

    /** The routes of the config: each address to the address it leads to. */
    public static Map<String, String> presetRouteToRouteBean(IJsonFactory jsonFactory) {
        Map<String, String> routes = new LinkedHashMap<>();
        Map<String, Object> map = jsonFactory == null ? null : jsonFactory.getMapByPath(ROUTES_PATH);
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                if (e.getValue() != null) {
                    routes.put(e.getKey(), e.getValue().toString());
                }
            }
        }
        return routes;
    }

    /** The service settings of the config (/app/service.json) by component id. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> presetServiceToMap(IJsonFactory jsonFactory) {
        Map<String, Object> services = new LinkedHashMap<>();
        List<Object> list = jsonFactory == null ? null : jsonFactory.getListByPath("/app/service.json");
        for (Object item : list == null ? new ArrayList<>() : list) {
            Map<String, Object> entry = (Map<String, Object>) item;
            services.put(ConfigManager.componentId(entry), entry.get("properties"));
        }
        return services;
    }

    /** The components of the config (/app/components.json) by id, each with its types and each type's settings. */
    @SuppressWarnings("unchecked")
    public static Map<String, ComponentJsonBean> presetComponentToBeanMap(IJsonFactory jsonFactory) {
        Map<String, ComponentJsonBean> beans = new LinkedHashMap<>();
        List<Object> list = jsonFactory == null ? null : jsonFactory.getListByPath("/app/components.json");
        for (Object item : list == null ? new ArrayList<>() : list) {
            Map<String, Object> entry = (Map<String, Object>) item;
            Map<String, Object> component = (Map<String, Object>) entry.get("component");
            Map<String, Map> extendMaps = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : entry.entrySet()) {
                if (!"component".equals(e.getKey()) && e.getValue() instanceof Map) {
                    extendMaps.put(e.getKey(), (Map) e.getValue());
                }
            }
            Object types = entry.get("type");
            beans.put(ConfigManager.componentId(entry), new ComponentJsonBean(String.valueOf(component.get("namespace")),
                    String.valueOf(component.get("name")), types instanceof List ? (List<String>) types : null, extendMaps));
        }
        return beans;
    }
}
