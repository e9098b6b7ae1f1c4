package com.nd.smartcan.appfactory.component;

/**
 * Component ids as the config knows them.
 */
public final class ComponentEntry {
    /** The main component's id in older page addresses. */
    private static final String LEGACY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";
    private static final String MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";

    private ComponentEntry() {
    }

    /** The id of the component that the given id names: older addresses name the main component by its legacy id. */
    public static String getRealComponentId(String componentId) {
        return LEGACY_MAIN_COMPONENT.equals(componentId) ? MAIN_COMPONENT : componentId;
    }
}
