package com.nd.smartcan.frame.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Arguments bound for every request: a url's "${key}" takes the argument bound under that key.
 */
public final class GlobalHttpConfig {

    private static final Map<String, Object> ARGUMENTS = new ConcurrentHashMap<>();

    private GlobalHttpConfig() {
    }

    public static void bindArgument(String key, Object argument) {
        if (argument == null) {
            ARGUMENTS.remove(key);
        } else {
            ARGUMENTS.put(key, argument);
        }
    }

    public static Object getArgument(String key) {
        return ARGUMENTS.get(key);
    }

    public static void unBindArgument(String key) {
        ARGUMENTS.remove(key);
    }

    public static List<String> getKeys() {
        return new ArrayList<>(ARGUMENTS.keySet());
    }
}
