// Stand-in for React Native's bridge (com.facebook.react.bridge): a map that a module fills for a script.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putBoolean(String key, boolean value);

    void putMap(String key, WritableMap value);
}
