// Stand-in for React Native's bridge (com.facebook.react.bridge): a map that a module hands back to a script.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    boolean getBoolean(String name);

    ReadableMap getMap(String name);
}
