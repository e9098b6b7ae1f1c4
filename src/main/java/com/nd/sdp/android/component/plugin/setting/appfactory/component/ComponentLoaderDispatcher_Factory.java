/*
 * Singleton Dagger factory whose get returns a new ComponentLoaderDispatcher each time, so each
 * dispatcher starts with an empty callback list.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import dagger.internal.Factory;

public enum ComponentLoaderDispatcher_Factory implements Factory<ComponentLoaderDispatcher> {
  INSTANCE;

  @Override
  public ComponentLoaderDispatcher get() {  
    return new ComponentLoaderDispatcher();
  }

  public static Factory<ComponentLoaderDispatcher> create() {
    return INSTANCE;
  }
}
