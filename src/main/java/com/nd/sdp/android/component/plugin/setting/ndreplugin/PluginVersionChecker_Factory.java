/*
 * Dagger factory held in one enum constant; each get builds a new PluginVersionChecker, and create
 * returns that constant.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import dagger.internal.Factory;

/** Factory for {@link PluginVersionChecker}. */
public enum PluginVersionChecker_Factory implements Factory<PluginVersionChecker> {
  INSTANCE;

  @Override
  public PluginVersionChecker get() {
    return new PluginVersionChecker();
  }

  public static Factory<PluginVersionChecker> create() {
    return INSTANCE;
  }
}
