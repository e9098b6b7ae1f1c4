/*
 * Dagger factory held in one enum constant; each get builds a new PluginLoaderFactory, and create
 * returns that constant.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import dagger.internal.Factory;

/** Factory for {@link PluginLoaderFactory}. */
public enum PluginLoaderFactory_Factory implements Factory<PluginLoaderFactory> {
  INSTANCE;

  @Override
  public PluginLoaderFactory get() {
    return new PluginLoaderFactory();
  }

  public static Factory<PluginLoaderFactory> create() {
    return INSTANCE;
  }
}
