// Stand-in for React Native's bridge (com.facebook.react.bridge): an array that a script hands a module.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    String getString(int index);
}
