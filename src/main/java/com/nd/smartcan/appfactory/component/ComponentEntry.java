package com.nd.smartcan.appfactory.component;

import java.util.Map;

/**
 * A configured component: its namespace and name (its id is the two joined by a dot), its Android class and its
 * properties; and component ids as the config knows them.
 */
public final class ComponentEntry {
    /** The main component's id in older page addresses. */
    private static final String LEGACY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";
    private static final String MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";

    public final String mNamespace;
    public final String mName;
    public final String mClassName;
    public final Map<String, Object> mPropertyMap;

    public ComponentEntry(String namespace, String name, String className, Map<String, Object> propertyMap) {
        mNamespace = namespace;
        mName = name;
        mClassName = className;
        mPropertyMap = propertyMap;
    }

    public String getId() {
        return mNamespace + "." + mName;
    }

    /** The id of the component that the given id names: older addresses name the main component by its legacy id. */
    public static String getRealComponentId(String componentId) {
        return LEGACY_MAIN_COMPONENT.equals(componentId) ? MAIN_COMPONENT : componentId;
    }
}
