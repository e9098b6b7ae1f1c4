package com.nd.smartcan.appfactory.script.common;

import java.util.Map;

/** A light app's own settings: its services, pages and widgets, in the app's language. */
public class LightConfig {
    private final Map<String, Object> mServices;
    private final Map<String, Object> mPages;
    private final Map<String, Object> mWidgets;

    public LightConfig(Map<String, Object> services, Map<String, Object> pages, Map<String, Object> widgets) {
        mServices = services;
        mPages = pages;
        mWidgets = widgets;
    }

    public Map<String, Object> getServices() {
        return mServices;
    }

    public Map<String, Object> getPages() {
        return mPages;
    }

    public Map<String, Object> getWidgets() {
        return mWidgets;
    }
}
