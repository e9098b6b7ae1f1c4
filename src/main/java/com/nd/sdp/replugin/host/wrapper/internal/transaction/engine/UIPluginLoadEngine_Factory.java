/*
 * Produces UIPluginLoadEngine instances for Dagger: it calls the no-argument constructor, then
 * fills the injected fields through the supplied MembersInjector.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UIPluginLoadEngine_Factory implements Factory<UIPluginLoadEngine> {
  private final MembersInjector<UIPluginLoadEngine> membersInjector;

  public UIPluginLoadEngine_Factory(MembersInjector<UIPluginLoadEngine> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public UIPluginLoadEngine get() {
    // Each get builds a new engine, so each call has its own mCurrentUITask slot.
    return MembersInjectors.injectMembers(membersInjector, new UIPluginLoadEngine());
  }

  public static Factory<UIPluginLoadEngine> create(MembersInjector<UIPluginLoadEngine> membersInjector) {
    return new UIPluginLoadEngine_Factory(membersInjector);
  }
}
