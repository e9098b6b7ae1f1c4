package com.nd.smartcan.appfactory.Config.dao;

import java.util.List;
import java.util.Map;

/**
 * A component as the app's components.json lists it: its namespace and name, its types ("native-android",
 * "local-h5"…) and, for each type that has one, that type's settings (host, build_time, preassign…).
 */
public class ComponentJsonBean {
    private final String namespace;
    private final String name;
    private final List<String> type;
    private final Map<String, Map> extendMaps;

    public ComponentJsonBean(String namespace, String name, List<String> type, Map<String, Map> extendMaps) {
        this.namespace = namespace;
        this.name = name;
        this.type = type;
        this.extendMaps = extendMaps;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public List<String> getType() {
        return type;
    }

    public Map<String, Map> getExtendMaps() {
        return extendMaps;
    }
}
