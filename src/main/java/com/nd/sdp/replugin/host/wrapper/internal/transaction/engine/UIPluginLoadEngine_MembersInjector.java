/*
 * Fills the three @Inject fields of UIPluginLoadEngine from Dagger Providers, either all together
 * through injectMembers or one at a time through the static helpers.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import android.content.Context;

import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIPluginLoadEngine_MembersInjector implements MembersInjector<UIPluginLoadEngine> {
  private final Provider<Context> mContextProvider;

  private final Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider;

  private final Provider<IAppCapability> mAppCapabilityProvider;

  public UIPluginLoadEngine_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider,
      Provider<IAppCapability> mAppCapabilityProvider) {
    this.mContextProvider = mContextProvider;
    this.mRemotePluginLoadEngineProvider = mRemotePluginLoadEngineProvider;
    this.mAppCapabilityProvider = mAppCapabilityProvider;
  }

  @Override
  public void injectMembers(UIPluginLoadEngine instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field is read from its Provider at injection time, so whether engines share a value
    // depends on how those providers are bound.
    instance.mContext = mContextProvider.get();
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
    instance.mAppCapability = mAppCapabilityProvider.get();
  }

  public static MembersInjector<UIPluginLoadEngine> create(
      Provider<Context> mContextProvider,
      Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider,
      Provider<IAppCapability> mAppCapabilityProvider) {
    return new UIPluginLoadEngine_MembersInjector(
        mContextProvider, mRemotePluginLoadEngineProvider, mAppCapabilityProvider);
  }

  /**
   * These static helpers each set one field and, unlike injectMembers, do not check the instance
   * for null.
   */
  public static void injectMContext(UIPluginLoadEngine instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMRemotePluginLoadEngine(UIPluginLoadEngine instance, Provider<RemotePluginLoadEngine> mRemotePluginLoadEngineProvider) {
    instance.mRemotePluginLoadEngine = mRemotePluginLoadEngineProvider.get();
  }

  public static void injectMAppCapability(UIPluginLoadEngine instance, Provider<IAppCapability> mAppCapabilityProvider) {
    instance.mAppCapability = mAppCapabilityProvider.get();
  }
}
