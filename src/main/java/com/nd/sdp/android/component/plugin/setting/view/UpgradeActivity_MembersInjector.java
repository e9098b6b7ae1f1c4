/*
 * Sets UpgradeActivity's only injected field, mPluginUpgrader, from a Provider held since
 * construction. create forwards to the constructor. injectMembers rejects a null activity with
 * NullPointerException, then calls the provider once per injection. injectMPluginUpgrader does the
 * same write without the null check, for a caller that already has a provider.
 */
package com.nd.sdp.android.component.plugin.setting.view;

import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginUpgrader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeActivity_MembersInjector implements MembersInjector<UpgradeActivity> {
  private final Provider<IPluginUpgrader> mPluginUpgraderProvider;

  public UpgradeActivity_MembersInjector(Provider<IPluginUpgrader> mPluginUpgraderProvider) {  
    this.mPluginUpgraderProvider = mPluginUpgraderProvider;
  }

  public static MembersInjector<UpgradeActivity> create(Provider<IPluginUpgrader> mPluginUpgraderProvider) {  
      return new UpgradeActivity_MembersInjector(mPluginUpgraderProvider);
  }

  /**
   * <p>Injects the given fields and methods on the specified instance of {@link UpgradeActivity}.
   */
  @Override
  public void injectMembers(UpgradeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }    
    // Each call asks the provider again, so injecting twice may replace the field with a different
    // object, depending on the binding.
    instance.mPluginUpgrader = mPluginUpgraderProvider.get();  
  }

  public static void injectMPluginUpgrader(UpgradeActivity instance, Provider<IPluginUpgrader> mPluginUpgraderProvider) {    
    instance.mPluginUpgrader = mPluginUpgraderProvider.get();  
  }
}
