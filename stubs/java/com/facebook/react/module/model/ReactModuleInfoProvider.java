// Stand-in for React Native's module information (com.facebook.react): no script engine reads it here.
package com.facebook.react.module.model;

public interface ReactModuleInfoProvider {
}
