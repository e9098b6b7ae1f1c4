/*
 * Supplies NDPluginServiceManager instances to Dagger. Each get() builds a new manager with its
 * no-argument constructor and passes it to the stored members injector, so the object it returns
 * already has its injected fields set.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NDPluginServiceManager_Factory implements Factory<NDPluginServiceManager> {
  private final MembersInjector<NDPluginServiceManager> nDPluginServiceManagerMembersInjector;

  public NDPluginServiceManager_Factory(MembersInjector<NDPluginServiceManager> nDPluginServiceManagerMembersInjector) {  
    this.nDPluginServiceManagerMembersInjector = nDPluginServiceManagerMembersInjector;
  }

  @Override
  public NDPluginServiceManager get() {  
    // Injection runs on the new object before it is returned, so no caller receives a manager
    // whose service fields have not yet been filled.
    return MembersInjectors.injectMembers(nDPluginServiceManagerMembersInjector, new NDPluginServiceManager());
  }

  public static Factory<NDPluginServiceManager> create(MembersInjector<NDPluginServiceManager> nDPluginServiceManagerMembersInjector) {  
    return new NDPluginServiceManager_Factory(nDPluginServiceManagerMembersInjector);
  }
}
