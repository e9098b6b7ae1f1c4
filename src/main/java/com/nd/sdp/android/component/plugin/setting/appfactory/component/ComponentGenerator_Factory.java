/*
 * Singleton Dagger factory whose get builds a new ComponentGenerator on every call; the generator
 * needs no injected fields.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import dagger.internal.Factory;

public enum ComponentGenerator_Factory implements Factory<ComponentGenerator> {
  INSTANCE;

  @Override
  public ComponentGenerator get() {  
    return new ComponentGenerator();
  }

  public static Factory<ComponentGenerator> create() {
    return INSTANCE;
  }
}
