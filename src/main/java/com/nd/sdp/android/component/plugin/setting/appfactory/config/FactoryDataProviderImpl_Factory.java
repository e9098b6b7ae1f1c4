/*
 * Dagger factory for FactoryDataProviderImpl, held as a single enum constant; each get() still
 * returns a new instance.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.config;

import dagger.internal.Factory;

public enum FactoryDataProviderImpl_Factory implements Factory<FactoryDataProviderImpl> {
  INSTANCE;

  @Override
  public FactoryDataProviderImpl get() {
    return new FactoryDataProviderImpl();
  }

  public static Factory<FactoryDataProviderImpl> create() {
    return INSTANCE;
  }
}
