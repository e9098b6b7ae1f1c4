/*
 * Sets the three @Inject fields of NDPluginTransactionService from Dagger providers, either all at
 * once through injectMembers or one field at a time through the static inject methods.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction;

import android.content.Context;

import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.IPluginLoadCore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NDPluginTransactionService_MembersInjector
    implements MembersInjector<NDPluginTransactionService> {
  /**
   * Providers are kept rather than their values, so each injection asks them anew.
   */
  private final Provider<IPluginLoadCore> mLoadCoreProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<IAppCapability> mAppCapabilityProvider;

  public NDPluginTransactionService_MembersInjector(
      Provider<IPluginLoadCore> mLoadCoreProvider,
      Provider<Context> mContextProvider,
      Provider<IAppCapability> mAppCapabilityProvider) {
    this.mLoadCoreProvider = mLoadCoreProvider;
    this.mContextProvider = mContextProvider;
    this.mAppCapabilityProvider = mAppCapabilityProvider;
  }

  public static MembersInjector<NDPluginTransactionService> create(
      Provider<IPluginLoadCore> mLoadCoreProvider,
      Provider<Context> mContextProvider,
      Provider<IAppCapability> mAppCapabilityProvider) {
    return new NDPluginTransactionService_MembersInjector(
        mLoadCoreProvider, mContextProvider, mAppCapabilityProvider);
  }

  @Override
  public void injectMembers(NDPluginTransactionService instance) {
    // A null instance is rejected before any provider is asked, so no provider runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, in field order; whether that returns a
    // shared or a new object depends on the provider.
    instance.mLoadCore = mLoadCoreProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mAppCapability = mAppCapabilityProvider.get();
  }

  /**
   * The static per-field methods have no null check, so a null instance fails on the field write
   * with a NullPointerException.
   */
  public static void injectMLoadCore(
      NDPluginTransactionService instance, Provider<IPluginLoadCore> mLoadCoreProvider) {
    instance.mLoadCore = mLoadCoreProvider.get();
  }

  public static void injectMContext(NDPluginTransactionService instance,
      Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMAppCapability(NDPluginTransactionService instance,
      Provider<IAppCapability> mAppCapabilityProvider) {
    instance.mAppCapability = mAppCapabilityProvider.get();
  }
}
