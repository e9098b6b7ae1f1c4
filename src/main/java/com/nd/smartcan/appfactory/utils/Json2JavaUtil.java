package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;

import java.util.LinkedHashMap;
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
}
