package com.nd.hy.ele.android.search.util;

/** The search component's id, as the component registers it at start. */
public class AppFactoryConfWrapper {
    private static String sComponentId;

    public static void setComponentId(String componentId) {
        sComponentId = componentId;
    }

    public static String getComponentId() {
        return sComponentId;
    }
}
