package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

public final class ApfUtils {
    private ApfUtils() {
    }

    /** Puts the given config files (path to the map or list that each holds) in place of the generated ones. */
    public static void setJsonFactoryFromJson(Map<String, Object> config) {
        if (config == null) {
            return;
        }
        for (Map.Entry<String, Object> file : config.entrySet()) {
            AppFactory.instance().getJsonFactory().put(file.getKey(), file.getValue());
        }
    }
}
