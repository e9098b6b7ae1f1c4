// Stand-in for React Native's bridge (com.facebook.react.bridge): makes the maps that modules answer with, kept in
// plain Java (the bridge's native maps belong to the engine).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaMap();
    }

    private static class JavaMap implements WritableMap {
        private final Map<String, Object> mValues = new HashMap<>();

        @Override
        public boolean hasKey(String name) {
            return mValues.containsKey(name);
        }

        @Override
        public boolean getBoolean(String name) {
            return (Boolean) mValues.get(name);
        }

        @Override
        public ReadableMap getMap(String name) {
            return (ReadableMap) mValues.get(name);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            mValues.put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            mValues.put(key, value);
        }
    }
}
