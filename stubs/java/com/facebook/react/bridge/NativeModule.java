// Stand-in for React Native's bridge (com.facebook.react.bridge): a native module, known to scripts by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
