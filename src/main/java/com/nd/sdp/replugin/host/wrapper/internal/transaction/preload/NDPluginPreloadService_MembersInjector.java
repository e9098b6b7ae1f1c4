/*
 * Fills the five @Inject fields of NDPluginPreloadService from providers, either all at once
 * through injectMembers or one at a time through the static helpers. Each provider is asked for a
 * value at each injection, so whether a service receives fresh or shared objects depends on the
 * providers. The fields are package-private, and this class writes them directly from the same
 * package.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.preload;

import android.content.Context;

import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.ITransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPreloadPackageInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link NDPluginPreloadService}.
 */
public final class NDPluginPreloadService_MembersInjector implements MembersInjector<NDPluginPreloadService> {
  /**
   * One provider per injected field; none is read until an injection happens.
   */
  private final Provider<Context> mContextProvider;
  private final Provider<IPluginInfoService> mPluginInfoServiceProvider;
  private final Provider<ITransactionService> mTransactionServiceProvider;
  private final Provider<IPreloadPackageInfoService> mPluginVersionServiceProvider;
  private final Provider<IAppCapability> mAppCapabilityProvider;

  public NDPluginPreloadService_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<IPluginInfoService> mPluginInfoServiceProvider,
      Provider<ITransactionService> mTransactionServiceProvider,
      Provider<IPreloadPackageInfoService> mPluginVersionServiceProvider,
      Provider<IAppCapability> mAppCapabilityProvider) {
    this.mContextProvider = mContextProvider;
    this.mPluginInfoServiceProvider = mPluginInfoServiceProvider;
    this.mTransactionServiceProvider = mTransactionServiceProvider;
    this.mPluginVersionServiceProvider = mPluginVersionServiceProvider;
    this.mAppCapabilityProvider = mAppCapabilityProvider;
  }

  /**
   * Static entry point that takes the five providers in the same order as the constructor.
   */
  public static MembersInjector<NDPluginPreloadService> create(
      Provider<Context> mContextProvider,
      Provider<IPluginInfoService> mPluginInfoServiceProvider,
      Provider<ITransactionService> mTransactionServiceProvider,
      Provider<IPreloadPackageInfoService> mPluginVersionServiceProvider,
      Provider<IAppCapability> mAppCapabilityProvider) {
    return new NDPluginPreloadService_MembersInjector(
        mContextProvider, mPluginInfoServiceProvider, mTransactionServiceProvider, mPluginVersionServiceProvider, mAppCapabilityProvider);
  }

  @Override
  public void injectMembers(NDPluginPreloadService instance) {
    // A null target fails at once with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are called in this order, context first, so a provider that fails part way leaves
    // the earlier fields set and the later ones untouched.
    instance.mContext = mContextProvider.get();
    instance.mPluginInfoService = mPluginInfoServiceProvider.get();
    instance.mTransactionService = mTransactionServiceProvider.get();
    instance.mPluginVersionService = mPluginVersionServiceProvider.get();
    instance.mAppCapability = mAppCapabilityProvider.get();
  }

  /**
   * Sets only mContext and leaves the other fields as they are; the sibling helpers below do the
   * same for their own field.
   */
  public static void injectMContext(NDPluginPreloadService instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMPluginInfoService(NDPluginPreloadService instance, Provider<IPluginInfoService> mPluginInfoServiceProvider) {
    instance.mPluginInfoService = mPluginInfoServiceProvider.get();
  }

  public static void injectMTransactionService(NDPluginPreloadService instance, Provider<ITransactionService> mTransactionServiceProvider) {
    instance.mTransactionService = mTransactionServiceProvider.get();
  }

  public static void injectMPluginVersionService(NDPluginPreloadService instance, Provider<IPreloadPackageInfoService> mPluginVersionServiceProvider) {
    instance.mPluginVersionService = mPluginVersionServiceProvider.get();
  }

  /**
   * Like the other helpers, it does no null check on the instance, so a null target throws when
   * the field is assigned.
   */
  public static void injectMAppCapability(NDPluginPreloadService instance, Provider<IAppCapability> mAppCapabilityProvider) {
    instance.mAppCapability = mAppCapabilityProvider.get();
  }
}
