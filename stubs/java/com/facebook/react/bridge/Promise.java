// Stand-in for React Native's bridge (com.facebook.react.bridge): the answer a module gives a script's call.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
