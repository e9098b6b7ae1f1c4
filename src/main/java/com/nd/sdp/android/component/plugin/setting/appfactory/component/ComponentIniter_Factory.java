/*
 * Singleton Dagger factory that returns a new ComponentIniter on each get, since the initer has no
 * injected fields.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import dagger.internal.Factory;

public enum ComponentIniter_Factory implements Factory<ComponentIniter> {
  INSTANCE;

  @Override
  public ComponentIniter get() {  
    return new ComponentIniter();
  }

  public static Factory<ComponentIniter> create() {
    return INSTANCE;
  }
}
